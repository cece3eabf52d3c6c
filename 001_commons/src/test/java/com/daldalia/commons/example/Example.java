/*
 * Fills the test database with config, member type and product rows, then reads them back through
 * Config, EN's member type cache and a paged query, printing each result. Config.init and
 * EN.initMemberType run after the inserts so they read these rows.
 */
package com.daldalia.commons.example;

import com.daldalia.commons.Config;
import com.daldalia.commons.EN;
import com.daldalia.commons.TestDB;
import com.daldalia.commons.entity.MemberType;
import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.jdbc.JdbcUtilFactory;
import com.daldalia.commons.jdbc.MySQLUtil;
import com.daldalia.commons.page.Page;
import com.daldalia.commons.page.PageFactory;

/**
 * The short example of the README: wires JdbcUtilFactory to the local MariaDB, loads Config and
 * prints a member type and the second page of a paged query, all read from rows it writes first.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		TestDB.initDefault(TestDB.EN, "delete from Config", "delete from MemberType", "delete from Product",
				"insert into Config(paramName,paramValue,scope) values('sys.base','http://cn.example.local/','common'),"
						+ "('site.name','Example portal at %sys.base%','common')",
				"insert into MemberType(typeId,userMax,productMax,tradeMax) values(1,2,50,20),(3,10,1000,500)",
				"insert into Product(proName,comId,state) values('Pump',1,1),('Valve',1,1),('Pipe',1,1),"
						+ "('Gasket',1,1),('Hose',1,1)");

		// Both config rows are in scope "common", the scope loaded here.
		Config.init("common");
		System.out.println("site.name: " + Config.getString("site.name"));

		EN.initMemberType();
		MemberType type = EN.getMemberType(3);
		System.out.println("member type 3: users " + type.getUserMax() + ", products " + type.getProductMax()
				+ ", trades " + type.getTradeMax());

		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			// The page is built from the row count of Product, with 2 as both its page number and
			// page size.
			Page page = PageFactory.createPage(jd.queryForInt("select count(*) from Product"), 2, 2);
			// createPagSQL builds a select limited to this page's rows, ordered by proId.
			jd.query(MySQLUtil.createPagSQL(page, "proId,proName", "Product", "where state=1", "proId"));
			System.out.print("page " + page.getPageNo() + " of " + page.getPageTotal() + ":");
			// resultNext steps through the rows of the last query run on jd.
			while (jd.resultNext()) {
				System.out.print(" " + jd.getString("proName"));
			}
			System.out.println();
		} finally {
			// Closing in finally releases the connection even when a query throws.
			jd.close();
		}
	}
}

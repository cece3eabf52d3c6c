package com.daldalia.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.daldalia.commons.entity.Company;
import com.daldalia.commons.entity.MemberType;
import com.daldalia.commons.jdbc.JdbcUtilFactory;

import javax.sql.DataSource;

import org.junit.Test;

/**
 * ENTest run on this part's own copy of EN, which comes first on this part's class path; the JNDI
 * test is inherited as it is.
 */
public class ENCopyTest extends ENTest {

	@Override
	@Test
	public void initMemberTypeAndResolveACompanysType() throws Exception {
		// this part ships the Chinese-site schema, so the English-site table is made here
		DataSource ds = TestDB.dataSource(TestDB.EN);
		TestDB.exec(ds, "drop table if exists MemberType",
				"create table MemberType(typeId int primary key, userMax int, newProMax int, productMax int,"
						+ " optimizeProMax int, featureProMax int, tradeMax int, menuMax int, menuItemMax int,"
						+ " imgMax int, videoMax int)",
				"insert into MemberType values(1,1,0,10,0,0,0,2,5,0,0),(3,5,0,500,0,0,0,8,40,0,3)");
		JdbcUtilFactory.init(ds);
		EN.initMemberType();
		MemberType gold = EN.getMemberType(3);
		assertEquals(40, gold.getMenuItemMax());
		assertEquals(3, gold.getVideoMax());

		assertEquals(1, EN.getMemberType((Company) null).getTypeId());
		Company company = new Company();
		assertEquals(1, EN.getMemberType(company).getTypeId());
		company.setMemberType2(3);
		assertSame(gold, EN.getMemberType(company));
		company.setMemberType2(9);
		assertNull(EN.getMemberType(company));
		company.setCustom(true);
		company.setProductMax(77);
		assertEquals(77, EN.getMemberType(company).getProductMax());
	}
}

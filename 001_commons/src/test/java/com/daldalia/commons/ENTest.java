/*
 * Checks EN's member types, loaded from the MemberType table and chosen per company, and EN's JNDI
 * lookup of the master and slave data sources.
 */
package com.daldalia.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.daldalia.commons.entity.Company;
import com.daldalia.commons.entity.MemberType;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class ENTest {

	@Test
	public void initMemberTypeAndResolveACompanysType() throws Exception {
		TestDB.initDefault(TestDB.EN, "delete from MemberType",
				"insert into MemberType(typeId,userMax,productMax,menuMax,menuItemMax,videoMax) values"
						+ "(1,1,10,2,5,0),(3,5,500,8,40,3)");
		EN.initMemberType();
		MemberType gold = EN.getMemberType(3);
		assertEquals(500, gold.getProductMax());
		assertEquals(40, gold.getMenuItemMax());
		// Type 2 has no row, so it is null.
		assertNull(EN.getMemberType(2));

		// A null company and a fresh Company both resolve to type 1.
		assertEquals(1, EN.getMemberType((Company) null).getTypeId());
		Company company = new Company();
		assertEquals(1, EN.getMemberType(company).getTypeId());
		company.setMemberType2(3);
		assertSame(gold, EN.getMemberType(company));
		company.setMemberType2(9);
		// An id with no row gives null rather than type 1.
		assertNull(EN.getMemberType(company));
		// a custom company gets its own limits
		company.setCustom(true);
		company.setProductMax(77);
		company.setMenuItemMax(6);
		MemberType own = EN.getMemberType(company);
		// The custom type has id 0 and takes the company's own maxima.
		assertEquals(0, own.getTypeId());
		assertEquals(77, own.getProductMax());
		assertEquals(6, own.getMenuItemMax());
	}

	@Test
	public void getDataSourceLooksUpJndiNamesElseNull() throws Exception {
		// An empty JNDI context is activated, so unbound names give null; clearing it in the
		// finally keeps the bindings from later tests.
		SimpleNamingContextBuilder jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		try {
			assertNull(EN.getDataSource());
			assertNull(EN.getSlaveDataSource());
			DataSource master = TestDB.dataSource(TestDB.EN);
			DataSource slave = TestDB.dataSource(TestDB.CN);
			// The two lookups use these names.
			jndi.bind("java:comp/env/jdbc/daldalia", master);
			jndi.bind("java:comp/env/jdbc/daldalia_slave", slave);
			assertSame(master, EN.getDataSource());
			assertSame(slave, EN.getSlaveDataSource());
		} finally {
			jndi.clear();
		}
	}
}

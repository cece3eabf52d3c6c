/*
 * Checks CN's caches of member types and product units, read from the CN test database, and its
 * data source lookups through JNDI. Each init call reads the tables as they stand, so the rows are
 * inserted before it; the JNDI test binds sources into an empty naming context and clears it in
 * finally.
 */
package com.daldalia.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.daldalia.commons.entity.cn.MemberType;
import com.daldalia.commons.entity.cn.ProductUnit;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

public class CNTest {

	@Test
	public void initMemberTypeAndProductUnits() throws Exception {
		TestDB.initDefault(TestDB.CN, "delete from MemberType", "delete from ProductUnit",
				"insert into MemberType(typeId,productMax,menuGroupMax,menuMax) values(1,10,1,3),(2,300,4,12)",
				"insert into ProductUnit(unitId,unitStr) values(3,'台'),(7,'件')");
		// Loads the rows into CN's member type cache; type 3 has no row, so getMemberType gives
		// null for it.
		CN.initMemberType();
		MemberType gold = CN.getMemberType(2);
		assertEquals(300, gold.getProductMax());
		assertEquals(4, gold.getMenuGroupMax());
		assertEquals(12, gold.getMenuMax());
		assertNull(CN.getMemberType(3));

		CN.initProductUnit();
		List<ProductUnit> units = CN.getProductUnitList();
		assertEquals(2, units.size());
		assertEquals(7, units.get(1).getUnitId());
		assertEquals("件", units.get(1).getUnitStr());
	}

	@Test
	public void getDataSourcesLookUpJndiNamesElseNull() throws Exception {
		SimpleNamingContextBuilder jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		try {
			// Before any binding, each getter gives null rather than throwing.
			assertNull(CN.getDataSource());
			assertNull(CN.getSlaveDataSource());
			assertNull(CN.getB2CDataSource());
			// assertSame then shows each getter returns the object bound under its own JNDI name.
			DataSource[] ds = { TestDB.dataSource(TestDB.CN), TestDB.dataSource(TestDB.CN), TestDB.dataSource(TestDB.EN) };
			jndi.bind("java:comp/env/jdbc/daldalia_cn", ds[0]);
			jndi.bind("java:comp/env/jdbc/daldalia_cn_slave", ds[1]);
			jndi.bind("java:comp/env/jdbc/daldalia_b2c", ds[2]);
			assertSame(ds[0], CN.getDataSource());
			assertSame(ds[1], CN.getSlaveDataSource());
			assertSame(ds[2], CN.getB2CDataSource());
		} finally {
			jndi.clear();
		}
	}
}

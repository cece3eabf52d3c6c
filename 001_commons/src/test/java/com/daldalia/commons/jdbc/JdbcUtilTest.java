package com.daldalia.commons.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.TestDB;

import org.junit.Before;
import org.junit.Test;

public class JdbcUtilTest {

	@Before
	public void setUp() throws Exception {
		TestDB.initDefault(TestDB.EN, "delete from Constants",
				"insert into Constants(flag,value,text,textCN) values(2,'1','Manufacturer','生产商')");
	}

	@Test
	public void queryUpdateAndPreparedStatementWithRolledBackTransaction() {
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			jd.query("select flag,value,text,textCN from Constants");
			assertTrue(jd.resultNext());
			assertEquals(2, jd.getInt("flag"));
			assertEquals("生产商", jd.getString("textCN"));

			jd.begin();
			assertEquals(1, jd.update("update Constants set text='Maker' where flag=2"));
			jd.createPreparedStatement("insert into Constants(flag,value,text,textCN) values(?,?,?,?)");
			jd.setInt(1, 3);
			jd.setString(2, "7");
			jd.setString(3, "Asia");
			jd.setString(4, "亚洲");
			assertEquals(1, jd.preUpdate());
			jd.closePreparedStatement();
			assertEquals(2, jd.queryForInt("select count(*) from Constants"));
			jd.rollback();

			assertEquals(1, jd.queryForInt("select count(*) from Constants"));
			assertEquals("Manufacturer", jd.queryForString("select text from Constants where flag=2"));
		} finally {
			jd.close();
		}
	}
}

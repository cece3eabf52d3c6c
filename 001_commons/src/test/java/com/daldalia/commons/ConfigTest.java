package com.daldalia.commons;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDB.initDefault(TestDB.EN, "delete from Config",
				"insert into Config(paramName,paramValue,scope) values"
						+ "('sys.base','http://www.test.local/','common'),"
						+ "('sys.logoPath','img/logo.gif','common'),"
						+ "('img.base','%sys.base%images/','admin'),"
						+ "('page.size','20','cn'),"
						+ "('mail.on','true','cn'),"
						+ "('other.scope','x','member')");
	}

	@Test
	public void initLoadsCommonAndGivenScopesAndResolvesVars() {
		Config.init("cn,admin");
		assertEquals("http://www.test.local/", Config.getString("sys.base"));
		assertEquals("http://www.test.local/images/", Config.getString("img.base"));
		assertEquals(20, Config.getInt("page.size"));
		assertEquals(true, Config.getBoolean("mail.on"));
		// a key of a scope not asked for is missing, and a missing key returns itself
		assertEquals("other.scope", Config.getString("other.scope"));
	}
}

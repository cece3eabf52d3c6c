/*
 * Tests Config against the English test database and temporary files. Config.init loads settings
 * by scope from the Config table, the file loaders merge properties and XML files, and %key%
 * references resolve once loading ends. init also fills the Constants lists and Company maps, and
 * getLogo caches its lookup under logo_path. Config and Constants are used through static members,
 * so state carries from test to test: setUp clears the Constants store, and tests remove the keys
 * they add with getConfigs().remove.
 */
package com.daldalia.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daldalia.commons.entity.Company;
import com.daldalia.commons.entity.Logo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Date;
import java.util.NoSuchElementException;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Kept so a test can change rows after setUp, as the Chinese-site case does with sys.base.
	 */
	private DataSource ds;

	@Before
	public void setUp() throws Exception {
		// img.base sits in scope admin and refers to sys.base; other.scope sits in scope member,
		// which no test loads.
		ds = TestDB.initDefault(TestDB.EN, "delete from Config", "delete from Logo", "delete from Constants",
				"insert into Config(paramName,paramValue,scope) values"
						+ "('sys.base','http://www.test.local/','common'),"
						+ "('sys.logoPath','img/logo.gif','common'),"
						+ "('img.base','%sys.base%images/','admin'),"
						+ "('page.size','20','cn'),"
						+ "('mail.on','true','cn'),"
						+ "('other.scope','x','member')",
				"insert into Constants(flag,value,text,textCN) values(2,'1','Manufacturer','生产商'),"
						+ "(2,'x','Bad','坏'),(3,'5','Europe','欧洲'),(4,'44','Guangdong','广东')");
		Constants.getConstants().clear();
	}

	@Test
	public void initLoadsCommonAndGivenScopesAndResolvesVars() {
		Config.init("cn,admin");
		assertEquals("http://www.test.local/", Config.getString("sys.base"));
		// Loading both scopes lets %sys.base% in img.base resolve to the common value followed by
		// "images/".
		assertEquals("http://www.test.local/images/", Config.getString("img.base"));
		assertEquals(20, Config.getInt("page.size"));
		assertEquals(true, Config.getBoolean("mail.on"));
		// a key of a scope not asked for is missing, and a missing key returns itself
		assertEquals("other.scope", Config.getString("other.scope"));
	}

	@Test
	public void initFillsConstantsUnlessChineseSite() throws Exception {
		Config.init("cn");
		// values that are not integers are left out of the maps
		assertEquals("{1=Manufacturer}", Company.getBusinessTypeMap().toString());
		assertEquals("Europe", Company.getMainExportMap().get(5));
		assertNull(Company.getQualityCertMap());
		Constants.Constant gd = Constants.getChinaProvinceList().get(0);
		assertEquals("Guangdong", gd.getText(EN.LANG));
		assertEquals("广东", gd.getText("cn"));
		assertEquals("selected", gd.getSelected("44"));
		assertEquals("", gd.getChecked("45"));
		// a second init (a settings reload) reads the lists anew
		Config.init("cn");
		// Still one province, so a second init replaces the list instead of appending to it.
		assertEquals(1, Constants.getChinaProvinceList().size());

		// Changing only sys.base switches init to the Chinese-site behaviour, where these maps and
		// lists stay null; the store is cleared first so the nulls come from this init alone.
		Constants.getConstants().clear();
		TestDB.exec(ds, "update Config set paramValue='http://cn.test.local/' where paramName='sys.base'");
		Config.init("cn");
		assertNull(Company.getBusinessTypeMap());
		assertNull(Constants.getChinaCityList());
	}

	@Test
	public void loadFromPropertiesAndXmlMergeFilesThenResolveVars() throws Exception {
		File a = write("a.properties", "p.base=http://a.local/\np.img=%p.base%img/\n");
		File b = write("b.properties", "p.base=http://b.local/\n");
		Config.loadFromProperties(new String[] { a.getPath(), b.getPath() });
		// a later file wins, and vars resolve after all files are merged
		assertEquals("http://b.local/img/", Config.getString("p.img"));
		// a var's value goes in as it is, $ and \ included
		Config.loadFromProperties(write("w.properties", "w.dir=C:\\\\shop\\\\$1\nw.log=%w.dir%log\n").getPath());
		// The file holds doubled backslashes, which properties parsing turns into single ones;
		// substitution must then copy C:\shop\$1 literally, reading $1 as no group reference and
		// dropping no backslash.
		assertEquals("C:\\shop\\$1log", Config.getString("w.log"));

		File x = write("c.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties><entry key=\"x.num\">%x.n%2</entry><entry key=\"x.n\">4</entry>"
				+ "<entry key=\"x.on\">TRUE</entry></properties>");
		Config.loadFromXML(x.getPath());
		// x.num refers to x.n, which comes later in the file, and resolves to "4" followed by "2",
		// read by getInt as 42, so order within a file does not matter.
		assertEquals(42, Config.getInt("x.num"));
		assertTrue(Config.getBoolean("x.on"));

		try {
			Config.loadFromProperties(new File(tmp.getRoot(), "missing.properties").getPath());
			fail();
		} catch (FileNotFoundException e) {
			// expected
		}
		try {
			Config.loadFromProperties(write("d.properties", "p.bad=%no.such%\n").getPath());
			fail();
		} catch (NoSuchElementException e) {
			// An unknown %no.such% reference fails the load with this message; the finally removes
			// p.bad so that no later test sees it.
			assertEquals("not found key:no.such", e.getMessage());
		} finally {
			Config.getConfigs().remove("p.bad");
		}
	}

	@Test
	public void getLogoReadsActiveRowCachesItHalfAnHourElseFallsBack() throws Exception {
		// Scope admin supplies img.base, which prefixes the logo path; removing logo_path makes
		// the first call read the Logo table.
		Config.init("admin");
		Config.getConfigs().remove("logo_path");
		// Of the four rows, one has ended and one has state 0; the other two are active and
		// current, and the later-started b.gif is the one returned.
		TestDB.exec(ds, "insert into Logo(imgPath,state,startTime,endTime) values"
				+ "('logo/old.gif',1,now()-interval 2 day,now()-interval 1 day),"
				+ "('logo/off.gif',0,now()-interval 1 hour,now()+interval 1 day),"
				+ "('logo/a.gif',1,now()-interval 1 day,now()+interval 1 day),"
				+ "('logo/b.gif',1,now()-interval 2 hour,now()+interval 1 day)");
		String b = "http://www.test.local/images/logo/b.gif";
		assertEquals(b, Config.getLogo());
		// The cache value is the lookup time as yyyy-MM-dd HH:mm:ss, a "|" and the URL.
		assertTrue(Config.getString("logo_path").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|" + b));

		// served from the cache while it is younger than 30 minutes
		TestDB.exec(ds, "delete from Logo");
		assertEquals(b, Config.getLogoCN());
		long now = System.currentTimeMillis();
		Config.setString("logo_path", Logo.toCache(new Date(now - 29 * 60000), "fresh"));
		assertEquals("fresh", Config.getLogo());

		// an expired or malformed cache value gives a fresh lookup: no active row, so sys.base + sys.logoPath
		String fallback = "http://www.test.local/img/logo.gif";
		Config.setString("logo_path", Logo.toCache(new Date(now - 31 * 60000), "stale"));
		// At 31 minutes the value is stale, the empty table gives the fallback, and the fallback
		// is cached anew.
		assertEquals(fallback, Config.getLogo());
		assertTrue(Config.getString("logo_path").endsWith("|" + fallback));
		Config.setString("logo_path", "stale");
		assertEquals(fallback, Config.getLogo());
	}

	private File write(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}
}

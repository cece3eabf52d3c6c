/*
 * Seeds Config, Company, Product, Tag and TagValue rows once and loads Config. It then builds a
 * SqlMapClientTemplate by hand from the sqlmap config and the test DataSource, and keeps it in a
 * static field for both tests. One test reads the mapped statement product.findPaths for three
 * seeded products and checks how stored image paths become full URLs. The other feeds tag strings
 * to TagUtil.parseTags and checks the Tag objects it returns, with and without a template.
 */
package com.daldalia.commons.ibatis2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldalia.commons.Config;
import com.daldalia.commons.TestDB;
import com.daldalia.commons.entity.Tag;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * The type handlers and TagUtil on a SqlMapClient built by Spring from the test
 * ibatis/sqlmap-config.xml, on MariaDB.
 */
public class Ibatis2Test {
	/**
	 * Shared by both tests and set once in setUp, so every mapped statement and TagUtil call runs
	 * on the same client.
	 */
	private static SqlMapClientTemplate template;

	@BeforeClass
	public static void setUp() throws Exception {
		// Each table is emptied before its rows go in, so every run starts from the same rows.
		// Product 1 has one path, product 2 a comma list whose second path has no extension, and
		// product 3 an empty path.
		DataSource ds = TestDB.initDefault(TestDB.EN, "delete from Config", "delete from Product", "delete from Company",
				"delete from Tag", "delete from TagValue",
				"insert into Config(paramName,paramValue,scope) values ('img.base','http://img.test.local/','common'),"
						+ "('img.fileLink','http://file.test.local','common'),('sys.domain','test.local','common')",
				"insert into Company(comId,memberId) values (1,'acme')",
				"insert into Product(proId,imgPath,comId) values (1,'p/1.jpg',1),(2,'p/2.jpg,p/3',1),(3,'',1)",
				"insert into Tag(tagId,tagName) values (1,'Color'),(2,'Size'),(3,'Material')",
				"insert into TagValue(valueId,tagId,valueName) values (11,1,'Red'),(12,1,'Blue'),(21,2,'Large')");
		// Runs after the rows above exist; the URLs asserted below are built from the img.base,
		// img.fileLink and sys.domain values seeded here.
		Config.init("web");
		SqlMapClientFactoryBean factory = new SqlMapClientFactoryBean();
		factory.setConfigLocation(new ClassPathResource("ibatis/sqlmap-config.xml"));
		factory.setDataSource(ds);
		// With no Spring container, afterPropertiesSet must be called by hand; it builds the
		// SqlMapClient that getObject then returns.
		factory.afterPropertiesSet();
		template = new SqlMapClientTemplate((SqlMapClient) factory.getObject());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> paths(int proId) {
		// Reads the one row of product.findPaths for a product id as a map from column name to
		// string value.
		return (Map<String, String>) template.queryForObject("product.findPaths", proId);
	}

	@Test
	public void typeHandlersTurnStoredPathsIntoUrls() {
		// Product 1 stores p/1.jpg. img is the image base plus the path, and the sized columns
		// insert _75, _100 or _240 before the extension. file uses the file-link base, and
		// showroom combines the company's member id with the domain.
		Map<String, String> p = paths(1);
		assertEquals("http://img.test.local/p/1.jpg", p.get("img"));
		assertEquals("http://img.test.local/p/1_75.jpg", p.get("img75"));
		assertEquals("http://img.test.local/p/1_100.jpg", p.get("img100"));
		assertEquals("http://img.test.local/p/1_240.jpg", p.get("img240"));
		assertEquals("http://file.test.local/p/1.jpg", p.get("file"));
		assertEquals("http://acme.test.local", p.get("showroom"));

		p = paths(2);
		// Each comma-separated path is converted on its own and rejoined with commas; p/3 has no
		// extension, so its size suffix goes on the end.
		assertEquals("http://img.test.local/p/2.jpg,http://img.test.local/p/3", p.get("imgs"));
		assertEquals("http://img.test.local/p/2_75.jpg,http://img.test.local/p/3_75", p.get("imgs75"));
		assertEquals("http://img.test.local/p/2_240.jpg,http://img.test.local/p/3_240", p.get("imgs240"));

		// nothing stored: no URL
		p = paths(3);
		// An empty stored path yields an empty string rather than a bare base URL.
		assertEquals("", p.get("img"));
		assertEquals("", p.get("img75"));
		assertEquals("", p.get("imgs"));
		assertEquals("", p.get("file"));
	}

	@Test
	public void parseTagsFillsTagAndValueNames() {
		// Semicolons split three groups: tagId-valueId pairs (type 1), tagId-text pairs (type 2)
		// and name-value pairs (type 3). Pair 9-99 matches no seeded rows, so it is kept as a
		// type-1 tag with null names, giving 5 tags in input order.
		List<Tag> tags = TagUtil.parseTags("1-12,2-21,9-99;3-cotton;Brand-Acme", template);
		assertEquals(5, tags.size());
		assertTag(tags.get(0), 1, "Color", "Blue");
		assertTag(tags.get(1), 1, "Size", "Large");
		assertTag(tags.get(2), 1, null, null);
		assertTag(tags.get(3), 2, "Material", "cotton");
		assertTag(tags.get(4), 3, "Brand", "Acme");

		// only custom tags: no statement runs
		tags = TagUtil.parseTags(";;Brand-Acme", null);
		// Empty groups are skipped, and a null template is enough when only name-value pairs are
		// given.
		assertTag(tags.get(0), 3, "Brand", "Acme");
		assertEquals(0, TagUtil.parseTags("", null).size());
		// input tags only: names without values looked up
		tags = TagUtil.parseTags(";3-wool;", template);
		// The tag name comes from the Tag table, while the text after the dash is kept as the
		// value.
		assertTag(tags.get(0), 2, "Material", "wool");
	}

	/**
	 * Compares a tag's type, tag name and value name in one call.
	 */
	private static void assertTag(Tag tag, int type, String name, String valueName) {
		assertEquals(type, tag.getType());
		assertEquals(name, tag.getTagName());
		assertEquals(valueName, tag.getTagValueName());
	}
}

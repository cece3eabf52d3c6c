/*
 * Runs TagCNUtil.parseTags against MariaDB tables that setUp seeds once, through a SqlMapClient
 * that Spring builds from sqlmap-config-cn.xml. The input has three sections separated by
 * semicolons. The first holds select pairs "tagId-valueId", the second input pairs "tagId-value",
 * and the third custom pairs "name-value". The tests check that tag and value names are filled
 * from the database and that, when a category id is given, units come from CategoryTag. Both tests
 * only read the seeded rows.
 */
package com.daldalia.commons.ibatis2;

import static org.junit.Assert.assertEquals;

import com.daldalia.commons.TestDB;
import com.daldalia.commons.entity.cn.Tag;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.List;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * TagCNUtil through the shipped tag_cn.xml on a SqlMapClient built by Spring, on MariaDB.
 */
public class TagCNUtilTest {
	private static SqlMapClientTemplate template;

	@BeforeClass
	public static void setUp() throws Exception {
		// Tag 1 has values 11 and 12. Category 5 gives Weight the unit kg and Color a blank unit,
		// and category 6 gives Weight the unit g.
		DataSource ds = TestDB.initDefault(TestDB.CN, "delete from Tag", "delete from TagValue", "delete from CategoryTag",
				"insert into Tag(tagId,tagName) values (1,'Color'),(2,'Weight'),(3,'Material')",
				"insert into TagValue(valueId,tagId,valueName) values (11,1,'Red'),(12,1,'Blue')",
				"insert into CategoryTag(catId,tagId,unit) values (5,2,'kg'),(5,1,''),(6,2,'g')");
		SqlMapClientFactoryBean factory = new SqlMapClientFactoryBean();
		factory.setConfigLocation(new ClassPathResource("ibatis/sqlmap-config-cn.xml"));
		factory.setDataSource(ds);
		factory.afterPropertiesSet();
		// The template wraps the client built above and is the handle parseTags queries through.
		template = new SqlMapClientTemplate((SqlMapClient) factory.getObject());
	}

	@Test
	public void parseTagsFillsTagAndValueNames() {
		// value id 0 and empty input are dropped; custom tags stay as written
		List<Tag> tags = TagCNUtil.parseTags("1-12,3-0,9-99;2-5,3-;Brand-Acme", template);
		// From "1-12,3-0,9-99;2-5,3-;Brand-Acme" four tags remain: 1-12, 9-99, 2-5 and Brand-Acme.
		assertEquals(4, tags.size());
		assertTag(tags.get(0), 1, "Color", "Blue", null);
		// Tag 9 has no row, so the 9-99 entry stays but gets no names.
		assertTag(tags.get(1), 1, null, null, null);
		assertTag(tags.get(2), 2, "Weight", "5", null);
		assertTag(tags.get(3), 3, "Brand", "Acme", null);
		// only custom tags: no statement runs
		assertTag(TagCNUtil.parseTags(";;Brand-Acme", null).get(0), 3, "Brand", "Acme", null);
	}

	@Test
	public void parseTagsWithCatIdAlsoFillsUnits() {
		List<Tag> tags = TagCNUtil.parseTags("1-11;2-5;Brand-Acme", template, 5);
		assertEquals(3, tags.size());
		// a blank unit is not taken
		assertTag(tags.get(0), 1, "Color", "Red", null);
		// In category 5, Weight takes the unit kg.
		assertTag(tags.get(1), 2, "Weight", "5", "kg");
		assertTag(tags.get(2), 3, "Brand", "Acme", null);
		// The same tag in category 6 takes g, so the unit follows the category id.
		assertTag(TagCNUtil.parseTags(";2-7;", template, 6).get(0), 2, "Weight", "7", "g");
	}

	/**
	 * A null expectation means that field must be left unset.
	 */
	private static void assertTag(Tag tag, int type, String name, String valueName, String unit) {
		assertEquals(type, tag.getType());
		assertEquals(name, tag.getTagName());
		assertEquals(valueName, tag.getTagValueName());
		assertEquals(unit, tag.getUnit());
	}
}

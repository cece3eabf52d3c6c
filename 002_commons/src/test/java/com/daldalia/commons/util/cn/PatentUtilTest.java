package com.daldalia.commons.util.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldalia.commons.Config;
import com.daldalia.commons.TestDB;

import java.util.Arrays;
import java.util.Collections;

import javax.sql.DataSource;

import org.junit.Test;

public class PatentUtilTest {

	@Test
	public void patentKeywordsAreReadFromTheDBAndCachedInMemcached() throws Exception {
		Config.setString("memcache2.server", "localhost:11211");
		DataSource ds = TestDB.initDefault(TestDB.CN, "delete from Patent",
				"insert into Patent(keywords,state) values('耐克',20),('nike',20),('draft',1)");
		// The cache is cleared first so the list comes from the table.
		PatentUtil.delPatentCached();
		assertEquals(Arrays.asList("耐克", "nike"), PatentUtil.getPatentList());
		assertEquals(Arrays.asList("耐克", "nike"), PatentUtil.getPatentCached());
		assertEquals(Arrays.asList("耐克", "nike"), MemcachedUtil.get("patents"));

		// the cache answers while it holds a non-empty list
		TestDB.exec(ds, "delete from Patent where keywords='nike'");
		// The cache still holds both keywords though 'nike' was deleted from the table.
		assertEquals(Arrays.asList("耐克", "nike"), PatentUtil.getPatentCached());
		PatentUtil.addPatentCached(Arrays.asList("adidas"));
		assertEquals(Arrays.asList("adidas"), PatentUtil.getPatentCached());
		PatentUtil.addPatentCached(Collections.<String>emptyList());
		// An empty cached list does not answer, so the table is read again and gives only 耐克.
		assertEquals(Arrays.asList("耐克"), PatentUtil.getPatentCached());
		PatentUtil.delPatentCached();
		// Deleting removes the "patents" key entirely.
		assertNull(MemcachedUtil.get("patents"));
	}
}

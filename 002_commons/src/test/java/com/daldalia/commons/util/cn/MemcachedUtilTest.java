package com.daldalia.commons.util.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.Config;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the memcached on localhost:11211, named by config memcache2.server.
 */
public class MemcachedUtilTest {

	@BeforeClass
	public static void setUp() {
		Config.setString("memcache2.server", "localhost:11211");
	}

	@Test
	public void setGetReplaceDeleteAndFlushAll() {
		// A nanoTime suffix keeps runs from meeting leftover keys.
		String key = "cn.MemcachedUtilTest." + System.nanoTime();
		// replace fails while the key is absent.
		assertFalse(MemcachedUtil.replace(key, "x"));
		assertTrue(MemcachedUtil.set(key, "中文"));
		assertEquals("中文", MemcachedUtil.get(key));
		assertTrue(MemcachedUtil.replace(key, 2, new Date(60000)));
		assertEquals(2, MemcachedUtil.get(key));
		assertTrue(MemcachedUtil.delete(key));
		assertNull(MemcachedUtil.get(key));
		assertTrue(MemcachedUtil.set(key, 3L, new Date(60000)));
		// flushAll clears every key on the server, not only this test's, so the test needs a
		// memcached of its own.
		assertTrue(MemcachedUtil.flushAll());
		assertNull(MemcachedUtil.get(key));
	}
}

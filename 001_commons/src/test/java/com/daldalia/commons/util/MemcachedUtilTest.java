/*
 * Tests MemcachedUtil against a live memcached server named by the config key memcache.server. The
 * key ends in nanoTime so values left by earlier runs cannot collide. The second test shuts the
 * pool down and then initializes the named SockIOPool again in finally, so later use still has a
 * pool.
 */
package com.daldalia.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldalia.commons.Config;
import com.danga.MemCached.SockIOPool;

import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the memcached on localhost:11211, named by config memcache.server.
 */
public class MemcachedUtilTest {

	@BeforeClass
	public static void setUp() {
		Config.setString("memcache.server", "localhost:11211");
	}

	@Test
	public void setGetReplaceDeleteAndFlushAll() {
		String key = "MemcachedUtilTest." + System.nanoTime();
		// replace on a key that does not exist yet fails; it only updates keys that already exist.
		assertFalse(MemcachedUtil.replace(key, "x"));
		assertTrue(MemcachedUtil.set(key, Arrays.asList("a", "b")));
		assertEquals(Arrays.asList("a", "b"), MemcachedUtil.get(key));
		assertTrue(MemcachedUtil.replace(key, "c"));
		assertEquals("c", MemcachedUtil.get(key));
		assertTrue(MemcachedUtil.delete(key));
		assertNull(MemcachedUtil.get(key));
		// a Date expiry counts from now: 60 s, not a moment in 1970
		assertTrue(MemcachedUtil.set(key, 1, new Date(60000)));
		assertEquals(1, MemcachedUtil.get(key));
		assertTrue(MemcachedUtil.replace(key, 2, new Date(60000)));
		assertEquals(2, MemcachedUtil.get(key));
		// flushAll clears every key on the server, not just this test's.
		assertTrue(MemcachedUtil.flushAll());
		assertNull(MemcachedUtil.get(key));
	}

	@Test
	public void withNoServerAccessorsGiveNullOrFalse() {
		MemcachedUtil.shutdown();
		try {
			assertNull(MemcachedUtil.get("k"));
			assertFalse(MemcachedUtil.set("k", "v"));
			assertFalse(MemcachedUtil.delete("k"));
		} finally {
			SockIOPool.getInstance("mymemcache").initialize();
		}
	}
}

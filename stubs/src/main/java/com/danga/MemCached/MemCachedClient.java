// Stands in for the memcached client under its old package name (com.danga.MemCached). Every
// call is handed on to com.whalin:Memcached-Java-Client:3.0.2, the same client renamed.
package com.danga.MemCached;

import java.util.Date;
import java.util.Map;

/**
 * Client on a named pool; forwards to com.whalin.MemCached.MemCachedClient.
 */
public class MemCachedClient {
	private final com.whalin.MemCached.MemCachedClient client;

	/**
	 * A client on the pool of that name (see SockIOPool.getInstance).
	 */
	public MemCachedClient(String poolName) {
		client = new com.whalin.MemCached.MemCachedClient(poolName);
	}

	public void setDefaultEncoding(String defaultEncoding) {
		client.setDefaultEncoding(defaultEncoding);
	}

	/**
	 * Statistics per server; empty when no server answers.
	 */
	public Map<String, Map<String, String>> stats() {
		return client.stats();
	}

	public Object get(String key) {
		return client.get(key);
	}

	public boolean set(String key, Object value) {
		return client.set(key, value);
	}

	public boolean set(String key, Object value, Date expiry) {
		return client.set(key, value, expiry);
	}

	public boolean replace(String key, Object value) {
		return client.replace(key, value);
	}

	public boolean replace(String key, Object value, Date expiry) {
		return client.replace(key, value, expiry);
	}

	public boolean delete(String key) {
		return client.delete(key);
	}

	public boolean flushAll() {
		return client.flushAll();
	}
}

/*
 * Wraps a single memcached client that the static initializer builds from configuration. It tunes
 * and initializes a named socket pool pointed at one server taken from Config, then creates a
 * client bound to the same pool name. Each accessor first calls getMemCachedClient, which probes
 * the servers and returns null when none answer, so callers get null or false instead of an
 * exception. shutdown closes the shared pool.
 */
package com.daldalia.commons.util;

import com.danga.MemCached.MemCachedClient;
import com.danga.MemCached.SockIOPool;
import com.daldalia.commons.Config;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemcachedUtil {

	/**
	 * Sock pool for memcache.
	 */
	private static SockIOPool pool;

	/**
	 * Client for memcache.
	 */
	private static MemCachedClient instance;

	private static final Log log = LogFactory.getLog(MemcachedUtil.class);

	/**
	 * When Config.getString returns the key name itself, the pool name falls back to "mymemcache".
	 * The pool and the client must share this name for the client to use the pool configured
	 * below.
	 */
	private static final String alias = "memcache.server.alias".equals(Config.getString("memcache.server.alias")) ? "mymemcache"
			: Config.getString("memcache.server.alias");
	static {
		// 服务器列表
		String[] servers = { Config.getString("memcache.server") };

		// 获取socke连接池的实例对象
		pool = SockIOPool.getInstance(alias);

		// 设置服务器信息
		pool.setServers(servers);

		// 设置初始连接数
		pool.setInitConn(10);
		// 设置最小连接数
		pool.setMinConn(5);

		// 设置最大连接数
		pool.setMaxConn(50);

		// 设置连接的有效时间
		pool.setMaxIdle(1000 * 60 * 30l);

		// 设置连接最大执行时间
		pool.setMaxBusyTime(300000l);

		// 设置线程睡眠的时间
		pool.setMaintSleep(5000l);

		// 设置socket连接的timeout时间
		pool.setSocketTO(3000);

		// 设置socket建立连接的timeout时间
		pool.setSocketConnectTO(3000);

		// 当连接池数值不够时下一个服务器继续取值
		pool.setFailover(true);

		// 不使用nagle算法
		pool.setNagle(false);

		// 设置hash算法
		pool.setHashingAlg(2);

		// 不检查连接是否存活
		pool.setAliveCheck(false);

		// 初始化socketio池
		pool.initialize();

		// Created after pool.initialize() and with the same alias, so it draws its sockets from
		// the pool configured above.
		instance = new MemCachedClient(alias);

		instance.setDefaultEncoding("utf-8");
	}

	public static MemCachedClient getMemCachedClient() {
		// stats() runs on every access, so each cache operation also costs a stats request. An
		// empty result is treated as no reachable server and is logged.
		if (instance == null || instance.stats().size() == 0) {
			log.error("memcached 连接出错");
			return null;
		} else
			return instance;
	}

	/**
	 * 关闭所有的memcache连接
	 */
	public static void shutdown() {
		// The guard makes shutdown do nothing on a pool that was never initialized.
		if (pool.isInitialized()) {
			pool.shutDown();
		}
	}

	/**
	 * 获取memcache中的值
	 */
	public static Object get(String key) {
		// With no reachable server, every accessor below returns null or false.
		MemCachedClient client = getMemCachedClient();
		return client == null ? null : client.get(key);
	}

	/**
	 * 设置memcache
	 */
	public static boolean set(String key, Object value, Date expired) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.set(key, value, expired);
	}

	/**
	 * 设置memcache
	 */
	public static boolean set(String key, Object value) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.set(key, value);
	}

	/**
	 * 替换memcache
	 */
	public static boolean replace(String key, Object value, Date expired) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.replace(key, value, expired);
	}

	/**
	 * 替换memcache
	 */
	public static boolean replace(String key, Object value) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.replace(key, value);
	}

	/**
	 * 删除memcache
	 */
	public static boolean delete(String key) {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.delete(key);
	}

	/**
	 * 清空memcache
	 */
	public static boolean flushAll() {
		MemCachedClient client = getMemCachedClient();
		return client != null && client.flushAll();
	}

}

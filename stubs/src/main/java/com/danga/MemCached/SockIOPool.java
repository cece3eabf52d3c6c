// Stands in for the memcached client's connection pool under its old package name
// (com.danga.MemCached). Every call is handed on to com.whalin:Memcached-Java-Client:3.0.2,
// the same client renamed.
package com.danga.MemCached;

/**
 * Named connection pool; forwards to com.whalin.MemCached.SockIOPool of the same name.
 */
public class SockIOPool {
	private final com.whalin.MemCached.SockIOPool pool;

	private SockIOPool(com.whalin.MemCached.SockIOPool pool) {
		this.pool = pool;
	}

	/**
	 * The pool of that name, created on first use.
	 */
	public static SockIOPool getInstance(String poolName) {
		// Wraps anew per call, so two calls for one name are not ==; the library returns the same
		// object.
		return new SockIOPool(com.whalin.MemCached.SockIOPool.getInstance(poolName));
	}

	public void setServers(String[] servers) {
		pool.setServers(servers);
	}

	public void setInitConn(int initConn) {
		pool.setInitConn(initConn);
	}

	public void setMinConn(int minConn) {
		pool.setMinConn(minConn);
	}

	public void setMaxConn(int maxConn) {
		pool.setMaxConn(maxConn);
	}

	/**
	 * Keeps the old long signature; the value is narrowed to the int the new client takes.
	 */
	public void setMaxIdle(long maxIdle) {
		pool.setMaxIdle((int) maxIdle);
	}

	public void setMaxBusyTime(long maxBusyTime) {
		pool.setMaxBusyTime(maxBusyTime);
	}

	public void setMaintSleep(long maintSleep) {
		pool.setMaintSleep(maintSleep);
	}

	public void setSocketTO(int socketTO) {
		pool.setSocketTO(socketTO);
	}

	public void setSocketConnectTO(int socketConnectTO) {
		pool.setSocketConnectTO(socketConnectTO);
	}

	public void setFailover(boolean failover) {
		pool.setFailover(failover);
	}

	public void setNagle(boolean nagle) {
		pool.setNagle(nagle);
	}

	public void setAliveCheck(boolean aliveCheck) {
		pool.setAliveCheck(aliveCheck);
	}

	public void setHashingAlg(int alg) {
		pool.setHashingAlg(alg);
	}

	public void initialize() {
		pool.initialize();
	}

	public boolean isInitialized() {
		return pool.isInitialized();
	}

	public void shutDown() {
		pool.shutDown();
	}
}

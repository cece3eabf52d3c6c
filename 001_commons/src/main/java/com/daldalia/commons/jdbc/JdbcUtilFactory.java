/*
 * Keeps named factories in a static map, each tied to a DataSource, and binds one JdbcUtil per
 * thread so calls on a thread share one connection and transaction. init registers factories,
 * getInstance looks them up, getLocalJdbcUtil creates a JdbcUtil on demand, and closeLocalJdbcUtil
 * closes and unbinds it.
 */
package com.daldalia.commons.jdbc;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JdbcUtilFactory {
	private static final Log log = LogFactory.getLog(JdbcUtilFactory.class);
	/**
	 * Static, so a thread holds one JdbcUtil across all factories: a second factory's
	 * getLocalJdbcUtil returns the one the first created.
	 */
	private static ThreadLocal<JdbcUtil> threadLocal = new ThreadLocal<JdbcUtil>();
	/**
	 * "default" is the key used by the single-source init and the no-argument getInstance.
	 */
	private static Map<String, JdbcUtilFactory> instances = new HashMap<String, JdbcUtilFactory>();
	private DataSource dataSource;

	public static void init(String[] keys,DataSource[] dataSources) {
		// Lengths are checked before anything is registered; a duplicate key keeps the later
		// DataSource.
		if (keys.length != dataSources.length) {
			throw new RuntimeException("Keys and DataSources not match");
		}
		for (int i = 0; i < keys.length; i++) {
			instances.put(keys[i], new JdbcUtilFactory(dataSources[i]));
		}
	}
	public static void init(DataSource dataSource) {
		instances.put("default", new JdbcUtilFactory(dataSource));
	}
	public static JdbcUtilFactory init() {
		// Registered without a DataSource; setDataSource must be called before any JdbcUtil is
		// created.
		instances.put("default", new JdbcUtilFactory());
		return instances.get("default");
	}
	public static JdbcUtilFactory getInstance() {
		if (instances.get("default") == null) { throw new RuntimeException("Instance not init"); }
		return instances.get("default");
	}
	public static JdbcUtilFactory getInstance(String key) {
		if (instances.get(key) == null) {
			throw new RuntimeException("Instance key:" + key + " not init");
		}
		return instances.get(key);
	}
	public JdbcUtilFactory() {
	}
	public JdbcUtilFactory(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	public DataSource getDataSource(){
		return this.dataSource;
	}
	public void createLocalJdbcUtil() {
		JdbcUtil jd = threadLocal.get();
		if (jd == null) {
			jd = this.getJdbcUtil();
			threadLocal.set(jd);
		}
	}
	public void closeLocalJdbcUtil() {
		JdbcUtil jd = threadLocal.get();
		if(jd != null){
			closeJdbcUtil(jd);
		}
		// Cleared even when empty, so the next call on this thread opens a fresh connection.
		threadLocal.set(null);
	}
    public void closeJdbcUtil(JdbcUtil jd) {
		if(jd != null){
			if(log.isDebugEnabled()){ log.debug("close JdbcUtil[" + jd.getConnection().toString() + "]"); }
			jd.close();
		}
    }
	public JdbcUtil getJdbcUtil() {
		// Opens a new connection each call, not bound to the thread; the caller must close it, for
		// example through closeJdbcUtil.
		JdbcUtil jd = new JdbcUtil(this.dataSource);
		if(log.isDebugEnabled()){ log.debug("create JdbcUtil[" + jd.getConnection().toString() + "]"); }
		return jd;
	}
	public JdbcUtil getLocalJdbcUtil() {
		this.createLocalJdbcUtil();
		return threadLocal.get();
	}
}

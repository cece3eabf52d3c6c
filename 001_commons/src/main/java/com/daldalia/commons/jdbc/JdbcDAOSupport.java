/*
 * Gives data-access classes a thin facade over the calling thread's JdbcUtil from a
 * JdbcUtilFactory. open binds a JdbcUtil to the thread, begin/commit/rollback act on its
 * connection, close releases it, and the query helpers pass through to it.
 */
package com.daldalia.commons.jdbc;

public class JdbcDAOSupport {
	/**
	 * Must be set before any other method runs, otherwise each call fails with a
	 * NullPointerException.
	 */
	private JdbcUtilFactory jdbcUtilFactory;

	public void open() {
		// Only creates a JdbcUtil if the thread has none. getJdbcUtil also creates one on demand,
		// so open mainly fixes when the connection is taken.
		jdbcUtilFactory.createLocalJdbcUtil();
	}
	public void readOnly() {
		jdbcUtilFactory.getLocalJdbcUtil().readOnly();
	}
	public void begin() {
		jdbcUtilFactory.getLocalJdbcUtil().begin();
	}
	public void rollback() {
		jdbcUtilFactory.getLocalJdbcUtil().rollback();
	}
	public void commit() {
		jdbcUtilFactory.getLocalJdbcUtil().commit();
	}
	public void close() {
		// Closes the thread's JdbcUtil and its connection and unbinds it; skipping this leaves the
		// connection open on the thread.
		jdbcUtilFactory.closeLocalJdbcUtil();
	}
	public void setJdbcUtilFactory(JdbcUtilFactory jdbcUtilFactory) {
		this.jdbcUtilFactory = jdbcUtilFactory;
	}
	public JdbcUtilFactory getJdbcUtilFactory() {
		return jdbcUtilFactory;
	}
	public JdbcUtil getJdbcUtil(){
		return jdbcUtilFactory.getLocalJdbcUtil();
	}
	public int update(String sql) {
		return getJdbcUtil().update(sql);
	}
	public int queryForInt(String sql) {
		return getJdbcUtil().queryForInt(sql);
	}
	public int queryForInt(String table,String where) {
		// Counts rows: ("user", "where id=1") runs "select count(*) from user where id=1", so
		// where must carry its own keyword.
		return queryForInt("select count(*) from " + table + " " + where);
	}
	public boolean queryForBoolean(String sql) {
		return getJdbcUtil().queryForBoolean(sql);
	}
}

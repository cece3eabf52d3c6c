/*
 * Wraps one JDBC connection with a reusable plain Statement, a current PreparedStatement and a
 * current ResultSet, turning SQLExceptions from queries, updates and transaction calls into
 * DataAccessException carrying the root cause. SQL passed as text goes through query, queryForX,
 * update and addBatch, which all share one lazily created Statement. Parameterised work runs
 * createPreparedStatement, then the setX calls, then preQuery, preUpdate or preAddBatch with
 * preExecuteBatch. Rows from query or preQuery are read with resultNext and the
 * getX-by-column-name methods. close releases the result set, both statements and the connection,
 * logging rather than throwing on failure.
 */
package com.daldalia.commons.jdbc;

import com.daldalia.commons.exception.DataAccessException;
import com.daldalia.commons.util.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JdbcUtil {
	private static Log log = LogFactory.getLog(JdbcUtil.class);
	/**
	 * Owned by this instance: close() closes it, so a connection handed to the constructor is
	 * closed too.
	 */
	private Connection conn;
	/**
	 * Shared by every text-SQL method and created on first use by initStatement; its batch builds
	 * up across addBatch calls until executeBatch.
	 */
	private Statement stmt;
	/**
	 * Replaced by each createPreparedStatement call; the setX and pre* methods act on whichever
	 * statement was created last.
	 */
	private PreparedStatement pstmt;
	/**
	 * Filled by query or preQuery and read by resultNext and the getX methods.
	 */
	private ResultSet rst;

	public JdbcUtil(DataSource dataSource) {
		try{
			// The connection is taken once, at construction; a failure surfaces as
			// DataAccessException wrapping the cause.
			this.conn = dataSource.getConnection();
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public JdbcUtil(Connection conn) {
		this.conn = conn;
	}
	public JdbcUtil(String driverClass,String url,String username,String password) {
		try{
			// Loads the driver class so DriverManager can find it; any exception, including a
			// missing class, is wrapped the same way.
			Class.forName(driverClass);
			this.conn = DriverManager.getConnection(url,username,password);
		}catch(Exception e){
			throw new DataAccessException(getCause(e));
		}
	}
	public Connection getConnection() {
		// Only the Connection constructor can leave conn null.
		if(this.conn==null){
			throw new DataAccessException("Connection is null");
		}
		return this.conn;
	}
	public Statement getStatement() {
		try{
			this.initStatement();
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
		return this.stmt;
	}
	public ResultSet getResultSet() {
		return this.rst;
	}
	public void query(String sql) {
		debug(sql);
		try{
			this.initStatement();
			// A JDBC Statement closes its open result set when it runs again, so rst from query
			// becomes unusable after any later queryForX, update or query call.
			if(this.rst!=null){ this.rst.close(); }
			this.rst = stmt.executeQuery(sql);
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public int queryForInt(String sql) {
		debug(sql);
		int integer = 0;
		try{
			this.initStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// Reads column 1 of the first row only; no rows gives 0, and SQL NULL also gives 0
			// through getInt.
			if(rs.next()){ integer = rs.getInt(1); }
			rs.close();
			return integer;
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	/**
	 * index is the 1-based column to read, so queryForInt("select a,b from t", 2) returns b of the
	 * first row.
	 */
	public int queryForInt(String sql,int index) {
		debug(sql);
		int integer = 0;
		try{
			this.initStatement();
			ResultSet rs = stmt.executeQuery(sql);
			if(rs.next()){ integer = rs.getInt(index); }
			rs.close();
			return integer;
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public String queryForString(String sql) {
		debug(sql);
		String str = "";
		try{
			this.initStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// No rows returns "", but a NULL column returns null from getString.
			if(rs.next()){ str = rs.getString(1); }
			rs.close();
			return str;
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public String queryForString(String sql,int index) {
		debug(sql);
		String str = "";
		try{
			this.initStatement();
			ResultSet rs = stmt.executeQuery(sql);
			if(rs.next()){ str = rs.getString(index); }
			rs.close();
			return str;
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public boolean queryForBoolean(String sql) {
		debug(sql);
		boolean flag = false;
		try{
			this.initStatement();
			ResultSet rs = stmt.executeQuery(sql);
			// True when at least one row exists; column values are ignored.
			if(rs.next()){ flag = true; }
			rs.close();
			return flag;
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public int update(String sql) {
		debug(sql);
		try{
			this.initStatement();
			// Returns the driver's affected-row count.
			return this.stmt.executeUpdate(sql);
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public int updateAndReturnKey(String sql) {
		debug(sql);
		int key = 0;
		try{
			this.initStatement();
			// The first generated key is read only when at least one row changed; otherwise 0 is
			// returned.
			int num = this.stmt.executeUpdate(sql,Statement.RETURN_GENERATED_KEYS);
			if(num>0){
				ResultSet rs = this.stmt.getGeneratedKeys();
				if(rs.next()){
					key = rs.getInt(1);
				}
			}
			return key;
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public void addBatch(String sql){
		debug(sql);
		try{
			this.initStatement();
			this.stmt.addBatch(sql);
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public int[] executeBatch(){
		if(this.stmt!=null) {
			try{
				// Runs every statement queued by addBatch and returns one update count per
				// statement.
				return stmt.executeBatch();
			}catch(SQLException e){
				throw new DataAccessException(getCause(e));
			}
		}
		// With no Statement ever created nothing was queued, and {0} is returned, which
		// processBatchValues counts as 0.
		return new int[]{0};
	}
	public void createPreparedStatement(String sql) {
		debug(sql);
		try{
			this.pstmt = this.conn.prepareStatement(sql);
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public void closePreparedStatement() {
		if(this.pstmt!=null){
			try{
				this.pstmt.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
	}
	public void createPreparedStatement(String sql,int autoGeneratedKeys) {
		debug(sql);
		try{
			this.pstmt = this.conn.prepareStatement(sql,autoGeneratedKeys);
		}catch(SQLException e){
			this.error(e,sql);
			throw new DataAccessException(getCause(e));
		}
	}
	public PreparedStatement getPreparedStatement(){
		return this.pstmt;
	}
	public void setString(int index, String value) {
		try {
			this.pstmt.setString(index, value);
		}catch(SQLException e){
			// The statement's toString is logged in place of SQL text.
			this.error(e,this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public void setStringNull(int index, String value) {
		try {
			// Where StringUtil.isEmpty holds, "" is bound in place of the given value.
			this.pstmt.setString(index, StringUtil.isEmpty(value)?"":value);
		}catch(SQLException e){
			this.error(e,this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public void setInt(int index, int value) {
		try {
			this.pstmt.setInt(index, value);
		}catch(SQLException e){
			this.error(e,this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public void setLong(int index, long value) {
		try {
			this.pstmt.setLong(index, value);
		}catch(SQLException e){
			this.error(e,this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public void setFloat(int index, float value) {
		try {
			this.pstmt.setFloat(index, value);
		}catch(SQLException e){
			this.error(e,this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public void setDouble(int index, double value) {
		try {
			this.pstmt.setDouble(index, value);
		}catch(SQLException e){
			this.error(e,this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public void preQuery() {
		try{
			// Stores the rows in rst for resultNext and the getX methods.
			this.rst = this.pstmt.executeQuery();
		}catch(SQLException e){
			this.error(e, this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public int preUpdate() {
		try{
			return this.pstmt.executeUpdate();
		}catch(SQLException e){
			this.error(e, this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public void preAddBatch(){
		try{
			this.pstmt.addBatch();
		}catch(SQLException e){
			this.error(e, this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public int[] preExecuteBatch(){
		try{
			return this.pstmt.executeBatch();
		}catch(SQLException e){
			this.error(e, this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	/**
	 * Only yields keys if the statement was made through the two-argument createPreparedStatement
	 * with Statement.RETURN_GENERATED_KEYS; returns the first column of the first key row, or 0.
	 */
	public int getGeneratedKeys() {
		try{
			int generatedKey = 0;
			ResultSet rs = this.pstmt.getGeneratedKeys();
			if(rs.next()){
				generatedKey = rs.getInt(1);
			}
			return generatedKey;
		}catch(SQLException e){
			this.error(e, this.pstmt.toString());
			throw new DataAccessException(getCause(e));
		}
	}
	public boolean resultNext() {
		try {
			// query or preQuery must run first, otherwise rst is null.
			return rst.next();
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public String getString(String name) {
		try {
			String value = rst.getString(name);
			// Values for which StringUtil.isEmpty holds are returned as "".
			return StringUtil.isEmpty(value)?"":value;
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public float getFloat(String name) {
		try {
			return rst.getFloat(name);
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public double getDouble(String name) {
		try {
			return rst.getDouble(name);
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public int getInt(String name) {
		try {
			return rst.getInt(name);
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public boolean getBoolean(String name) {
		try {
			return rst.getBoolean(name);
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	/**
	 * Counts entries above zero: {1, 0, 3, -2} gives 2, so SUCCESS_NO_INFO (-2) and EXECUTE_FAILED
	 * (-3) are both treated as not updated.
	 */
	public int processBatchValues(int[] values){
		int count = 0;
		for(int i:values){
			if(i>0) ++count;
		}
		return count;
	}
	public void readOnly() {
		try{
			this.conn.setReadOnly(true);
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public void begin() {
		debug("begin transaction");
		try{
			// Turning off auto-commit is the whole of begin; the connection stays in manual mode
			// afterwards, so later work also needs commit or rollback.
			if(this.conn.getAutoCommit()){
				this.conn.setAutoCommit(false);
			}
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public void rollback() {
		debug("rollback transaction");
		try {
			conn.rollback();
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public void commit() {
		debug("commit transaction");
		try {
			conn.commit();
		}catch(SQLException e){
			throw new DataAccessException(getCause(e));
		}
	}
	public void close() {
		// Result set first, then statements, then the connection, so each is closed before what
		// owns it.
		close(this.rst);
		close(this.stmt);
		close(this.pstmt);
		close(this.conn);
	}
	public void close(ResultSet rst,Statement stmt) {
		close(rst);
		close(stmt);
	}
	public void close(ResultSet rst,Statement stmt,Connection con) {
		close(rst);
		close(stmt);
		close(con);
	}
	public void close(ResultSet rst) {
		try {
			if(rst != null) rst.close();
		} catch (SQLException e) {
			log.error("", e);
		}
	}
	public void close(Statement stmt) {
		try {
			if(stmt != null) stmt.close();
		} catch (SQLException e) {
			log.error("", e);
		}
	}
	public void close(Connection con) {
		try {
			// An already-closed connection is skipped.
			if(con != null && !con.isClosed()) con.close();
		} catch (SQLException e) {
			log.error("", e);
		}
	}
	private void debug(String sql){
		if (log.isDebugEnabled()) { log.debug(sql); }
	}
	private void error(SQLException e,String sql){
		// Logs the driver message, vendor error code, SQLState and the failing SQL together.
		log.error("Message:"	+ e.getMessage()
				+ " ErrorCode:" + e.getErrorCode()
				+ " SQLState:" 	+ e.getSQLState()
				+ "\nSQL:" 	+ sql);
	}
	private Exception getCause(Exception e) {
		// Unwraps only one level of cause.
		return e.getCause()==null?e:(Exception)e.getCause();
	}
	private void initStatement() throws SQLException {
		// Lazily creates the shared Statement on first use and reuses it after that.
		if (this.stmt == null) { this.stmt = this.conn.createStatement(); }
	}
}

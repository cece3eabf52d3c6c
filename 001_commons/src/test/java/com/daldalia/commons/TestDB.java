package com.daldalia.commons;

import com.daldalia.commons.jdbc.JdbcUtilFactory;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Scanner;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Test helper: data sources on the local MariaDB (system properties db.url, db.user, db.password),
 * the shipped schema, and plain SQL for setting up rows.
 */
public final class TestDB {

	/** English-site and Chinese-site test databases (system properties db.en, db.cn). */
	public static final String EN = System.getProperty("db.en", "daldalia_en");
	public static final String CN = System.getProperty("db.cn", "daldalia_cn");

	private TestDB() {
	}

	/**
	 * The database name is appended to db.url, so that URL must end with a slash.
	 */
	public static DataSource dataSource(String db) {
		DriverManagerDataSource ds = new DriverManagerDataSource(
				System.getProperty("db.url", "jdbc:mariadb://localhost:3306/") + db,
				System.getProperty("db.user", "daldalia"), System.getProperty("db.password", "daldalia"));
		ds.setDriverClassName("org.mariadb.jdbc.Driver");
		return ds;
	}

	/**
	 * Creates the tables of the database's shipped schema (/sql/en.sql or /sql/cn.sql), makes the
	 * database the default JdbcUtilFactory's and runs the given statements (e.g. deletes and inserts).
	 */
	public static DataSource initDefault(String db, String... sqls) throws Exception {
		DataSource ds = dataSource(db);
		// Any database other than CN gets the English schema.
		InputStream in = TestDB.class.getResourceAsStream(CN.equals(db) ? "/sql/cn.sql" : "/sql/en.sql");
		// With "\A" as the delimiter the Scanner returns the whole stream as one token.
		String schema = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// Comment lines are blanked first so they cannot hide a statement. Statements are then cut
		// at a semicolon that ends a line, so a semicolon inside a schema string must not end a
		// line.
		exec(ds, schema.replaceAll("(?m)^--.*$", "").split(";\\s*\n"));
		exec(ds, sqls);
		JdbcUtilFactory.init(ds);
		return ds;
	}

	public static void exec(DataSource ds, String... sqls) throws Exception {
		Connection conn = ds.getConnection();
		try {
			Statement st = conn.createStatement();
			for (String sql : sqls) {
				// Blank pieces are skipped, such as the one left after the schema's last
				// semicolon.
				if (sql.trim().length() > 0) {
					st.execute(sql);
				}
			}
		} finally {
			conn.close();
		}
	}
}

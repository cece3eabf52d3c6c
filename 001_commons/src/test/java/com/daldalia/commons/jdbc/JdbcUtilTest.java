/*
 * Runs JdbcUtil against the seeded MariaDB database through its cursor-style calls. A plain query
 * is followed by resultNext and getters by column label. A prepared statement goes through
 * createPreparedStatement, 1-based setters, preUpdate or preQuery, then closePreparedStatement.
 * Each test takes a JdbcUtil from the default JdbcUtilFactory and closes it in a finally block.
 * The tests cover transactions, generated keys, batches, results for missing rows and SQL NULL,
 * and errors wrapped as DataAccessException. They also cover named factories with one thread-bound
 * JdbcUtil per thread, and JdbcDAOSupport beginning, rolling back and committing.
 */
package com.daldalia.commons.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daldalia.commons.TestDB;
import com.daldalia.commons.exception.DataAccessException;

import java.sql.Statement;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;

public class JdbcUtilTest {

	private DataSource ds;

	@Before
	public void setUp() throws Exception {
		// Runs before every test: Constants holds exactly one row (flag 2) and Inquiry none, so
		// the counts asserted below start from known values.
		ds = TestDB.initDefault(TestDB.EN, "delete from Constants", "delete from Inquiry",
				"insert into Constants(flag,value,text,textCN) values(2,'1','Manufacturer','生产商')");
	}

	@Test
	public void queryUpdateAndPreparedStatementWithRolledBackTransaction() {
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			// query leaves its result open; resultNext moves to the first row, and getInt and
			// getString read that row by column label.
			jd.query("select flag,value,text,textCN from Constants");
			assertTrue(jd.resultNext());
			assertEquals(2, jd.getInt("flag"));
			assertEquals("生产商", jd.getString("textCN"));

			// Inside the transaction the count sees the new row (2). After rollback both the
			// insert and the text update are gone, leaving 1 row and the old text.
			jd.begin();
			assertEquals(1, jd.update("update Constants set text='Maker' where flag=2"));
			jd.createPreparedStatement("insert into Constants(flag,value,text,textCN) values(?,?,?,?)");
			jd.setInt(1, 3);
			jd.setString(2, "7");
			jd.setString(3, "Asia");
			jd.setString(4, "亚洲");
			assertEquals(1, jd.preUpdate());
			jd.closePreparedStatement();
			assertEquals(2, jd.queryForInt("select count(*) from Constants"));
			jd.rollback();

			assertEquals(1, jd.queryForInt("select count(*) from Constants"));
			assertEquals("Manufacturer", jd.queryForString("select text from Constants where flag=2"));

			// A bound double comes back unchanged through the select, so the allowed delta is 0.
			jd.createPreparedStatement("select ? as v");
			jd.setDouble(1, 0.1);
			jd.preQuery();
			assertTrue(jd.resultNext());
			assertEquals(0.1, jd.getDouble("v"), 0);
			jd.closePreparedStatement();
		} finally {
			jd.close();
		}
	}

	@Test
	public void keysBatchesAndEmptyOrNullResults() {
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			// updateAndReturnKey returns the auto-increment key of the inserted row, and 0 when
			// nothing is generated, as with this update that touches no row.
			int key = jd.updateAndReturnKey("insert into Inquiry(isSendMail) values(0)");
			assertTrue(key > 0);
			assertEquals(0, jd.updateAndReturnKey("update Inquiry set isSendMail=0 where inqId=0"));

			// Opened with RETURN_GENERATED_KEYS so that getGeneratedKeys can read the key after
			// preUpdate; this insert takes key + 1. The two preAddBatch calls reuse the bound
			// value 1 and insert two more rows, which processBatchValues reports as 2.
			jd.createPreparedStatement("insert into Inquiry(isSendMail) values(?)", Statement.RETURN_GENERATED_KEYS);
			jd.setInt(1, 1);
			jd.preUpdate();
			assertEquals(key + 1, jd.getGeneratedKeys());
			jd.preAddBatch();
			jd.preAddBatch();
			assertEquals(2, jd.processBatchValues(jd.preExecuteBatch()));
			jd.closePreparedStatement();

			// executeBatch returns one count per added statement: 1 for the row with the first
			// key, and 0 for the missing id. Rows with isSendMail=1 are now the three prepared
			// inserts plus that updated row, 4 in all.
			jd.addBatch("update Inquiry set isSendMail=1 where inqId=" + key);
			jd.addBatch("update Inquiry set isSendMail=1 where inqId=0");
			assertArrayEquals(new int[] { 1, 0 }, jd.executeBatch());
			assertEquals(4, jd.queryForInt("select count(*) from Inquiry where isSendMail=1"));

			jd.createPreparedStatement("select inqId from Inquiry where inqId>? order by inqId");
			// setLong binds the first key, so the first row after it is key + 1 from the prepared
			// insert.
			jd.setLong(1, key);
			jd.preQuery();
			assertTrue(jd.resultNext());
			assertEquals(key + 1, jd.getInt("inqId"));

			// no row gives 0 / "" / false, an SQL NULL gives null from queryForString but "" from getString
			assertEquals(0, jd.queryForInt("select inqId from Inquiry where inqId=0"));
			assertEquals("", jd.queryForString("select text from Constants where flag=0"));
			assertNull(jd.queryForString("select null"));
			assertFalse(jd.queryForBoolean("select 1 from Inquiry where inqId=0"));
			// queryForBoolean tests whether a row exists, not the selected value: a row holding 0
			// still gives true.
			assertTrue(jd.queryForBoolean("select 0 from Inquiry"));
			jd.query("select null as n");
			jd.resultNext();
			assertEquals("", jd.getString("n"));
		} finally {
			jd.close();
		}
		// A JdbcUtil built straight from the DataSource, with nothing added to its batch, returns
		// {0}.
		assertArrayEquals(new int[] { 0 }, new JdbcUtil(ds).executeBatch());
	}

	@Test
	public void failuresSurfaceAsDataAccessException() {
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			try {
				// The SQLException from the driver is kept as the cause.
				jd.query("select nosuch from Constants");
				fail();
			} catch (DataAccessException e) {
				assertTrue(e.getCause() instanceof java.sql.SQLException);
			}
			try {
				jd.update("insert into NoSuchTable values(1)");
				fail();
			} catch (DataAccessException e) {
				// expected
			}
			jd.query("select flag from Constants");
			jd.resultNext();
			try {
				// The text column was not selected, so reading it fails rather than returning an
				// empty string.
				jd.getString("text");
				fail();
			} catch (DataAccessException e) {
				// expected
			}
		} finally {
			jd.close();
		}
		try {
			// Bad credentials already fail in the constructor.
			new JdbcUtil("org.mariadb.jdbc.Driver", System.getProperty("db.url", "jdbc:mariadb://localhost:3306/") + TestDB.EN,
					"nosuchuser", "x");
			fail();
		} catch (DataAccessException e) {
			// expected
		}
		try {
			// An unknown driver class also fails in the constructor, with ClassNotFoundException
			// as the cause.
			new JdbcUtil("no.such.Driver", "jdbc:none", "u", "p");
			fail();
		} catch (DataAccessException e) {
			assertTrue(e.getCause() instanceof ClassNotFoundException);
		}
	}

	@Test
	public void namedFactoriesShareOneThreadBoundJdbcUtil() throws Exception {
		// Keys and DataSources pair up by index: en uses the test DataSource and cn a second
		// database, which select database() confirms.
		JdbcUtilFactory.init(new String[] { "en", "cn" }, new DataSource[] { ds, TestDB.dataSource(TestDB.CN) });
		JdbcUtil cn = JdbcUtilFactory.getInstance("cn").getJdbcUtil();
		try {
			assertEquals(TestDB.CN, cn.queryForString("select database()"));
		} finally {
			cn.close();
		}
		try {
			JdbcUtilFactory.getInstance("nosuch");
			fail();
		} catch (RuntimeException e) {
			assertEquals("Instance key:nosuch not init", e.getMessage());
		}
		try {
			// Key and DataSource arrays of different lengths are rejected.
			JdbcUtilFactory.init(new String[] { "a" }, new DataSource[0]);
			fail();
		} catch (RuntimeException e) {
			// expected
		}

		JdbcUtilFactory en = JdbcUtilFactory.getInstance("en");
		JdbcUtil local = en.getLocalJdbcUtil();
		assertSame(local, en.getLocalJdbcUtil());
		// one slot per thread, whichever factory asks
		assertSame(local, JdbcUtilFactory.getInstance("cn").getLocalJdbcUtil());
		final JdbcUtil[] other = new JdbcUtil[1];
		// Another thread gets its own instance and closes it before it ends.
		Thread t = new Thread() {
			public void run() {
				other[0] = JdbcUtilFactory.getInstance().getLocalJdbcUtil();
				JdbcUtilFactory.getInstance().closeLocalJdbcUtil();
			}
		};
		t.start();
		t.join();
		assertNotSame(local, other[0]);
		// closeLocalJdbcUtil closes the connection and empties the slot, so the next call builds a
		// new instance. The final close leaves the slot empty for later tests.
		en.closeLocalJdbcUtil();
		assertTrue(local.getConnection().isClosed());
		JdbcUtil next = en.getLocalJdbcUtil();
		assertNotSame(local, next);
		en.closeLocalJdbcUtil();
	}

	@Test
	public void daoSupportRunsOneThreadBoundTransaction() {
		JdbcDAOSupport dao = new JdbcDAOSupport();
		dao.setJdbcUtilFactory(JdbcUtilFactory.getInstance());
		dao.open();
		try {
			dao.begin();
			assertEquals(1, dao.update("insert into Constants(flag,value) values(9,'a')"));
			// queryForInt(table, where) counts the table's rows: the seeded row plus the new one
			// inside the open transaction.
			assertEquals(2, dao.queryForInt("Constants", ""));
			assertTrue(dao.queryForBoolean("select 1 from Constants where flag=9"));
			dao.rollback();
			assertEquals(0, dao.queryForInt("Constants", "where flag=9"));
			dao.update("insert into Constants(flag,value) values(9,'b')");
			// Only the committed insert survives, which a separate JdbcUtil confirms after the DAO
			// is closed.
			dao.commit();
		} finally {
			dao.close();
		}
		JdbcUtil jd = JdbcUtilFactory.getInstance().getJdbcUtil();
		try {
			assertEquals("b", jd.queryForString("select value from Constants where flag=9"));
		} finally {
			jd.close();
		}
	}
}

/*
 * Checks that Config and TaskConfig read a small XML file through dotted keys, keep the values
 * they read, and write changes back to the file with updateDoc. Before each test, setUp starts the
 * shared TaskExecutor and writes a fresh file. After each test, tearDown destroys the executor, so
 * a reload task scheduled by one Config does not run into the next test. The reload test does not
 * wait two minutes. It takes the scheduled task off the executor's queue and runs it by hand.
 */
package com.daldalia.commons.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TaskConfigTest {

	/**
	 * TemporaryFolder gives each test its own directory and deletes it afterwards, so the file
	 * writes stay inside that test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file;

	@Before
	public void setUp() throws Exception {
		// The executor has to exist before any Config is built, because the two-argument Config
		// puts its reload task on this executor; the first test finds that task in the executor's
		// queue.
		TaskExecutor.init(1, "config", true);
		file = tmp.newFile("task.xml");
		write("smtp.local");
	}

	@After
	public void tearDown() {
		TaskExecutor.destroy();
	}

	private void write(String host) throws Exception {
		// The host has a space on each side, and blank holds only a space. The tests expect
		// "smtp.local" and "", so reads trim the element text. Nested elements become keys joined
		// by dots, for example mail/host becomes mail.host.
		Files.write(file.toPath(), ("<config><mail><host> " + host + " </host><port>25</port><blank> </blank></mail>"
				+ "<debug>true</debug></config>").getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void configReadsDottedKeysAndReloadsEveryNMinutes() throws Exception {
		// The 2 is the reload interval in minutes; it matches the 120000 ms delay checked below.
		Config config = new Config(file.getPath(), 2);
		assertEquals("smtp.local", config.getString("mail.host"));
		assertEquals(25, config.getInt("mail.port"));
		assertTrue(config.getBoolean("debug"));
		assertFalse(config.getBoolean("mail.none"));
		assertEquals("", config.getString("mail.blank"));
		// A key that continues below a leaf element also reads as "". The int read of a missing
		// key throws NumberFormatException, as parsing "" would.
		assertEquals("", config.getString("mail.host.none"));
		try {
			config.getInt("mail.none");
			fail();
		} catch (NumberFormatException e) {
		}

		// the cached value stands until the reload that runs every 2 minutes
		write("mail.changed");
		assertEquals("smtp.local", config.getString("mail.host"));
		// The cast depends on getExecutor returning a ScheduledThreadPoolExecutor. The queue head
		// is the reload task because setUp started a new executor and this test schedules nothing
		// else.
		ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) TaskExecutor.getExecutor();
		RunnableScheduledFuture<?> reload = (RunnableScheduledFuture<?>) executor.getQueue().peek();
		assertTrue(reload.isPeriodic());
		// 2 minutes × 60000 ms = 120000 ms, with 2000 ms allowed for the time since the task was
		// scheduled.
		assertEquals(120000, reload.getDelay(TimeUnit.MILLISECONDS), 2000);
		// Removing the task first means no pool thread also runs it. Running it directly rereads
		// the file on the test thread, so the next assertion sees the new host straight away.
		executor.remove(reload);
		reload.run();
		assertEquals("mail.changed", config.getString("mail.host"));
	}

	@Test
	public void configChangesAreWrittenBack() throws Exception {
		Config config = new Config(file.getPath());
		// The user element does not exist in the file, yet the reread finds mail.user.name, so
		// setProperty creates the missing elements along the path.
		config.setProperty("mail.user.name", "bob");
		// Keys and values are paired by their index in the two arrays.
		config.setProperties(new String[] { "mail.port", "debug" }, new String[] { "2525", "false" });
		config.removeProperty("mail.blank");
		// Removing a key that does not exist throws nothing; the test carries on.
		config.removeProperty("none.such");
		// a removed key is gone from the cache too
		config.setProperty("mail.from", "a@b.c");
		config.removeProperty("mail.from");
		assertEquals("", config.getString("mail.from"));
		// The changes reach the file only here; the second Config below reads only what updateDoc
		// wrote.
		config.updateDoc();

		Config reread = new Config(file.getPath());
		assertEquals("bob", reread.getString("mail.user.name"));
		assertEquals(2525, reread.getInt("mail.port"));
		assertFalse(reread.getBoolean("debug"));
		assertEquals("smtp.local", reread.getString("mail.host"));
		// The raw file text is searched so the test proves the blank element itself is gone, not
		// just its value.
		assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("blank"));
	}

	@Test
	public void taskConfigReadsWritesAndRemoves() throws Exception {
		TaskConfig config = new TaskConfig(file.getPath());
		assertEquals("smtp.local", config.getString("mail.host"));
		assertEquals(25, config.getInt("mail.port"));
		assertTrue(config.getBoolean("debug"));
		assertEquals("", config.getString("mail.blank"));
		assertEquals("", config.getString("none"));
		config.setProperty("mail.user.name", "bob");
		config.setProperties(new String[] { "mail.port" }, new String[] { "2525" });
		// A removed key reads as "" at once, before updateDoc is called.
		config.removeProperty("debug");
		assertEquals("", config.getString("debug"));
		config.updateDoc();

		TaskConfig reread = new TaskConfig(file.getPath());
		assertEquals("bob", reread.getString("mail.user.name"));
		assertEquals(2525, reread.getInt("mail.port"));
		assertEquals("", reread.getString("debug"));

		// an unreadable file leaves no document
		try {
			// A missing file does not make the constructor throw; the first read throws
			// NullPointerException instead.
			new TaskConfig(new File(tmp.getRoot(), "none.xml").getPath()).getString("a");
			fail();
		} catch (NullPointerException e) {
		}
	}
}

/*
 * Tests the static TaskExecutor: immediate runs, one-shot delays given as a Date, as bare
 * milliseconds or with a TimeUnit, fixed-rate repeats, and shutdown. It also tests the start, stop
 * and progress rules of ScheduleTask. Each Runnable counts down a latch, so a test waits with a
 * bounded await and needs no sleep. setUp starts a two-thread executor for each test, and tearDown
 * destroys it. The first test also destroys it midway, and tearDown then calls destroy a second
 * time.
 */
package com.daldalia.commons.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TaskExecutorTest {

	@Before
	public void setUp() {
		TaskExecutor.init(2, "test", true);
	}

	@After
	public void tearDown() {
		TaskExecutor.destroy();
	}

	/**
	 * Each run lowers the latch by one, so a count of zero proves that many runs happened.
	 */
	private static Runnable countDown(final CountDownLatch latch) {
		return new Runnable() {
			public void run() {
				latch.countDown();
			}
		};
	}

	@Test
	public void executorRunsSchedulesAndStops() throws Exception {
		CountDownLatch now = new CountDownLatch(3);
		TaskExecutor.execute(countDown(now));
		// A Date one minute in the past still counts toward the three runs, so a past date runs
		// right away.
		TaskExecutor.schedule(countDown(now), new Date(System.currentTimeMillis() - 60000));
		TaskExecutor.schedule(countDown(now), 0, TimeUnit.SECONDS);
		assertTrue(now.await(5, TimeUnit.SECONDS));

		CountDownLatch later = new CountDownLatch(1);
		// A bare long is taken as milliseconds: 60000 gives a remaining delay above 59000.
		ScheduledFuture<?> f = TaskExecutor.schedule(countDown(later), 60000);
		assertTrue(f.getDelay(TimeUnit.MILLISECONDS) > 59000);
		// Cancelled so that it never lowers the later latch; the final count check relies on this.
		f.cancel(false);

		CountDownLatch repeated = new CountDownLatch(3);
		// The latch needs three runs, so reaching zero within five seconds shows the task repeats.
		ScheduledFuture<?> rate = TaskExecutor.scheduleAtFixedRate(countDown(repeated), 0, 10);
		assertTrue(repeated.await(5, TimeUnit.SECONDS));
		rate.cancel(false);
		// A start Date one minute ahead becomes a delay of more than 59000 ms from now. The task
		// is still pending when destroy runs.
		ScheduledFuture<?> fromDate = TaskExecutor.scheduleAtFixedRate(countDown(later), new Date(System.currentTimeMillis() + 60000), 1000);
		assertTrue(fromDate.getDelay(TimeUnit.MILLISECONDS) > 59000);

		TaskExecutor.destroy();
		// After destroy, getExecutor still returns the stopped executor, and new work is rejected
		// with RejectedExecutionException.
		assertTrue(TaskExecutor.getExecutor().isShutdown());
		try {
			TaskExecutor.execute(countDown(later));
			fail();
		} catch (RejectedExecutionException e) {
		}
		// A count of 1 shows that none of the three Runnables built on the later latch ran.
		assertEquals(1, later.getCount());
	}

	/**
	 * The smallest possible ScheduleTask. execute counts its runs, and progress sets the inherited
	 * busy and count fields directly. Those fields drive the percent value and the start and stop
	 * guards.
	 */
	static class Job extends ScheduleTask {
		int runs;

		public void execute() {
			runs++;
		}

		void progress(boolean busy, int count, int total) {
			this.busy = busy;
			this.currentCount = count;
			this.currentTotal = total;
		}
	}

	@Test
	public void scheduleTaskStartsAtNextTwoOClockAndReportsProgress() {
		Job job = new Job();
		assertFalse(job.isStart());
		// start schedules the task for the next 02:00 local time; the expected time is worked out
		// from a Calendar below.
		job.start();
		assertTrue(job.isStart());
		Calendar next = Calendar.getInstance();
		next.set(Calendar.HOUR_OF_DAY, 2);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		// If today's 02:00 has already passed, the target moves to the next day.
		if (next.getTimeInMillis() < System.currentTimeMillis()) {
			next.add(Calendar.DATE, 1);
		}
		long delay = job.getTask().getDelay(TimeUnit.MILLISECONDS);
		assertTrue(delay > 0);
		assertEquals(next.getTimeInMillis() - System.currentTimeMillis(), delay, 2000);
		// No runs yet: start only schedules the task and does not execute it now.
		assertEquals(0, job.runs);

		// Before any progress is set, the percent is -1. Once the task is busy, a total of 0 or
		// below gives 0 instead of a division.
		assertEquals(-1, job.getPercentComplete());
		job.progress(true, 5, 0);
		assertEquals(0, job.getPercentComplete());
		job.progress(true, 5, -1);
		assertEquals(0, job.getPercentComplete());
		job.progress(true, 2, 3);
		// 2 of 3 gives 2 × 100 / 3 = 66.67, which integer division cuts to 66.
		assertEquals(66, job.getPercentComplete());
		assertTrue(job.isBusy());
		assertFalse(job.isError());
		// a busy task is neither restarted nor stopped
		ScheduledFuture<?> first = job.getTask();
		job.start();
		job.stop();
		// The same future object and a true isStart show that the busy task was neither started
		// again nor stopped.
		assertTrue(job.getTask() == first && job.isStart());
		job.progress(false, 3, 3);
		job.stop();
		// Once busy is false, stop takes effect.
		assertFalse(job.isStart());
	}
}

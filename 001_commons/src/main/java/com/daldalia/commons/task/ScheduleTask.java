/*
 * Base class for jobs that run execute once a day at 2:00 local time on the shared TaskExecutor
 * pool. start schedules the daily run only when the job is neither busy nor already scheduled.
 * stop cancels the run unless the job is busy. This class never assigns busy, error, exception,
 * currentTotal or currentCount; it reads them in isBusy, isError and getPercentComplete, so they
 * hold whatever a subclass's execute sets.
 */
package com.daldalia.commons.task;

import com.daldalia.commons.Global;

import java.util.Calendar;
import java.util.concurrent.ScheduledFuture;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ScheduleTask {

    private static final Log log = LogFactory.getLog(ScheduleTask.class);

    protected ScheduledFuture<?> task;
    protected TaskConfig config;

    protected Exception exception;
    /**
     * volatile so that status callers on other threads see the value written by the thread running
     * execute.
     */
    protected volatile boolean busy = false;
    protected volatile boolean error = false;

    protected int currentTotal = 0;
    protected int currentCount = 0;

    public ScheduleTask() {
    }

    public ScheduleTask(TaskConfig config) {

        this.config = config;
    }

    /**
     * 每天2点自动执行
     */
    public void start() {

        // Repeated calls add no second schedule while the earlier one is still not cancelled.
        if (!busy && !isStart()) {

            if (log.isDebugEnabled()) {
                log.debug("Start " + getClass().getSimpleName());
            }

            Calendar calendar = Calendar.getInstance();
            // The calendar keeps today's date; only hour, minute and second are moved to 2:00:00.
            calendar.set(Calendar.HOUR_OF_DAY, 2);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // If 2:00 today has passed, the first run is 2:00 tomorrow.
            long initialDelay = calendar.getTimeInMillis() - System.currentTimeMillis();
            if (initialDelay < 0) initialDelay += Global.UNIT_DAY;

            task = TaskExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {

                    ScheduleTask.this.execute();
                }
            }, initialDelay, Global.UNIT_DAY);
        }
    }

    public void stop() {

        if (log.isDebugEnabled()) {
            log.debug("Stop " + getClass().getSimpleName());
        }

        if (busy) {
            if (log.isDebugEnabled()) {
                log.debug(getClass().getSimpleName() + " is busy, please try again");
            }
        } else {
            if (task != null) {
                // true interrupts a run in progress, but the busy check above skips cancellation
                // while busy is set.
                task.cancel(true);
            }
        }
    }

    public abstract void execute();

    /**
     * 工作是否已经开始
     *
     * @return
     */
    public boolean isStart() {

        boolean start = false;
        if (task != null) {
            // Stays true after start until stop cancels the task.
            start = !task.isCancelled();
        }
        return start;
    }

    /**
     * 是否正在执行中
     *
     * @return
     */
    public boolean isBusy() {

        return busy;
    }

    /**
     * 执行过程是否错误
     *
     * @return
     */
    public boolean isError() {

        return error;
    }

    public ScheduledFuture<?> getTask() {

        return task;
    }

    public TaskConfig getConfig() {

        return config;
    }

    public int getCurrentTotal() {

        return currentTotal;
    }

    public int getCurrentCount() {

        return currentCount;
    }

    public Exception getException() {

        return exception;
    }

    /**
     * 百分比，不繁忙的时候的返回值默认为-1
     *
     * @return
     */
    public int getPercentComplete() {

        if (!busy) {
            return -1;
        }
        // A total of -1 or 0 reports 0 and avoids dividing by zero.
        if (currentTotal == -1 || currentTotal == 0) {
            return 0;
        }

        double percent = (double) currentCount / currentTotal;
        // Truncates toward zero: 37 of 150 gives 0.2466..., which returns 24.
        return (int) (percent * 100);
    }
}

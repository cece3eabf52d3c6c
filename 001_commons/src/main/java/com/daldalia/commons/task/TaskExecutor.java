/*
 * Static front for one ScheduledExecutorService shared by every caller in the process. One of the
 * init methods must run before any execute or schedule call, because only init assigns the
 * executor. Delays given as a long or a Date are turned into milliseconds from now. Every
 * scheduling method returns the pool's ScheduledFuture, which the caller can use to cancel the
 * task.
 */
package com.daldalia.commons.task;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务执行器，代理ScheduledThreadPoolExecutor
 */
public class TaskExecutor {

    private static ScheduledExecutorService executor;

    private TaskExecutor() {
    }

    private static class TaskThreadFactory implements ThreadFactory {
        /**
         * Shared by all factories, so each init numbers its pool one higher, for example
         * "jobs-pool-1-thread-" and then "jobs-pool-2-thread-".
         */
        static final AtomicInteger poolNumber = new AtomicInteger(1);
        final ThreadGroup group;
        final AtomicInteger threadNumber = new AtomicInteger(1);
        final String namePrefix;
        final boolean daemon;

        TaskThreadFactory(String name, boolean daemon) {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, and otherwise the
            // calling thread's group.
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = name + "-pool-" + poolNumber.getAndIncrement() + "-thread-";
            this.daemon = daemon;
        }

        public Thread newThread(Runnable r) {

            // A stack size of 0 lets the JVM choose its default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            t.setDaemon(daemon);
            // New threads inherit the creating thread's priority, so it is reset to normal.
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    public static void init(String namePrefix) {

        // The shorter overloads use three core threads.
        init(3, namePrefix, false);
    }

    public static void init(String namePrefix, boolean daemon) {

        init(3, namePrefix, daemon);
    }

    public static void init(int corePoolSize, String namePrefix, boolean daemon) {

        executor = Executors.newScheduledThreadPool(corePoolSize, new TaskThreadFactory(namePrefix, daemon));
    }

    public static void destroy() {

        if (executor != null) {
            // After shutdown, periodic tasks stop repeating and no new task is accepted, while
            // delayed one-shot tasks still run by default.
            executor.shutdown();
        }
    }

    public static ScheduledExecutorService getExecutor() {

        return executor;
    }

    public static void execute(Runnable task) {

        executor.execute(task);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay) {

        return schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> schedule(Runnable task, Date startTime) {

        // A start time already in the past gives a negative delay, and the pool runs the task at
        // once.
        return schedule(task, startTime.getTime() - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {

        return executor.schedule(task, delay, unit);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, Date startTime, long period) {

        return scheduleAtFixedRate(task, startTime.getTime() - System.currentTimeMillis(), period, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period) {

        return scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {

        // Runs never overlap: a run that takes longer than its period delays the next one, and an
        // exception thrown from the task cancels all later runs.
        return executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }
}

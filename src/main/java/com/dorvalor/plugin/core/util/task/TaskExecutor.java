/*
 * A process-wide singleton around one background thread. Tasks run one at a time, either
 * immediately or after a delay.
 */
package com.dorvalor.plugin.core.util.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One background thread: tasks run in the order they are due.
 */
public final class TaskExecutor {
    private static TaskExecutor instance;

    /**
     * Because there is only one thread, tasks never overlap, and a long task holds back every task
     * queued after it.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        // The delay is in milliseconds. A zero or negative delay runs the task as soon as the
        // thread is free.
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}

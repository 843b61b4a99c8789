/*
 * Sends background work through one single-thread executor held by a lazily created singleton.
 * Jobs given to execute and work scheduled on getScheduler run strictly in the order they were
 * submitted, on that one thread.
 */
package com.lanterel.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs small jobs (database writes, requests) off the main thread, one after another.
 */
public class TaskExecutor {

    private static TaskExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** The same one-after-another thread as an Rx scheduler. */
    public static Scheduler getScheduler() {
        // Each call wraps the same executor in a new Scheduler, so every scheduler shares the one
        // queue.
        return Schedulers.from(getInstance().executor);
    }
}

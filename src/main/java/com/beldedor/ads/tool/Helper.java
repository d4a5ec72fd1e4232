/*
 * Gives SDK code two ways to change thread: runOnMainThread posts to the main looper through a new
 * Handler on each call, and runOnWorkThread queues onto one shared single-thread executor, so
 * background tasks run one at a time in the order they were submitted.
 */
package com.beldedor.ads.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Moves work to the main thread, or to the SDK's one background worker thread.
 */
public class Helper {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "beldedor-ads-worker");
            // A daemon thread doesn't keep the JVM, such as a test run, alive once other threads
            // end.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORKER.execute(runnable);
    }
}

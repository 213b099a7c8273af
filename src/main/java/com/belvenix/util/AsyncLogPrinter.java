/*
 * Implements the logger library's LogStrategy by posting each message to a background
 * HandlerThread, so Log.println runs off the caller's thread. Posts are given uptime slots at
 * least intervalMs apart, so messages are printed in the order log was called.
 */
package com.belvenix.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import com.orhanobut.logger.LogStrategy;

public class AsyncLogPrinter implements LogStrategy {
    private Handler handler;
    /**
     * Starts at construction time and holds the uptime slot of the most recent post; only log
     * reads and advances it.
     */
    private long nextPostTime = SystemClock.uptimeMillis();
    private long intervalMs = 1;

    public AsyncLogPrinter() {
        HandlerThread thread = new HandlerThread("thread_print");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void log(int priority, String tag, String message) {
        // Takes the slot one interval after the previous one, or restarts from now if that slot
        // has already passed. Example: last slot 1000 and uptime now 1500, so 1001 is stale and
        // the post goes at 1501.
        nextPostTime += intervalMs;
        if (nextPostTime < SystemClock.uptimeMillis()) {
            nextPostTime = SystemClock.uptimeMillis() + intervalMs;
        }
        handler.postAtTime(() -> printLog(priority, tag, message), nextPostTime);
    }

    private static void printLog(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}

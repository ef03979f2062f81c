package com.syrorio.classicrock.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves work to the main (UI) thread and names worker threads.
 */
@Singleton
public class ThreadUtils {

    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the runnable at once when called on the main thread, else posts it to the main thread.
     */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            _mainHandler.post(runnable);
        }
    }

    /**
     * Posts the runnable to the main thread, to run after the delay.
     *
     * @param replacePending true to drop a posting of the same runnable that has not run yet, so
     *            that only this one runs.
     */
    public void postOnUiThread(Runnable runnable, long delayMillis, boolean replacePending) {
        if (replacePending) {
            _mainHandler.removeCallbacks(runnable);
        }
        _mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Makes a thread factory whose threads are named from the prefix and a running count.
     */
    public static ThreadFactory getNamedThreadFactory(final String prefix) {
        return new ThreadFactory() {
            private final AtomicInteger _count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, prefix + "-" + _count.incrementAndGet());
            }
        };
    }
}

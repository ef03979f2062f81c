/*
 * Adapts the injected ScheduledExecutorService into a plain Executor, shared as one graph-wide
 * instance, so callers hand off Runnables without touching scheduling.
 */
package com.syrorio.classicrock.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, on the application's scheduled executor.
 */
@Singleton
public class BackgroundExecutor implements Executor {

    private final ScheduledExecutorService _executorService;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executorService) {
        _executorService = executorService;
    }

    @Override
    public void execute(Runnable runnable) {
        // Passes straight through, with no delay; thread naming and error handling belong to the
        // injected service.
        _executorService.execute(runnable);
    }
}

/*
 * Turns the application's activity lifecycle callbacks into two signals, one for pauses and one
 * for resumes, that other code can add handlers to. The constructor creates both signals and
 * registers one callback object with the Application. The service therefore forwards only events
 * that happen after it is constructed; earlier pauses and resumes are not replayed.
 */
package com.syrorio.classicrock.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells its listeners when an activity of the application is paused or resumed.
 */
@Singleton
public class ActivityLifecycleService {

    private final Signal<Activity> _activityPausedSignal;
    private final Signal<Activity> _activityResumedSignal;

    @Inject
    public ActivityLifecycleService(Application application, SignalFactory signalFactory) {
        _activityPausedSignal = signalFactory.createSignal();
        _activityResumedSignal = signalFactory.createSignal();
        // This callback object is not unregistered here. Only resume and pause are forwarded; the
        // other lifecycle callbacks have empty bodies.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Signal.dispatch calls each handler in turn within this callback, on the thread
                // Android delivers it on, before the callback returns.
                _activityResumedSignal.dispatch(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // A handler added during this dispatch is first reached by the next pause.
                _activityPausedSignal.dispatch(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Dispatches each activity that is paused. */
    public Signal<Activity> getActivityPausedSignal() {
        return _activityPausedSignal;
    }

    /** Dispatches each activity that is resumed. */
    public Signal<Activity> getActivityResumedSignal() {
        return _activityResumedSignal;
    }
}

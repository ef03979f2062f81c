package com.syrorio.classicrock.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps whether analytics tracking is enabled, in the app's shared preferences. It is on until
 * the user turns it off.
 */
@Singleton
public class TrackerService {

    private static final String PREFERENCE_TRACKER_ENABLED = "trackerEnabled";

    private final SharedPreferences _preferences;
    private final Signal<Boolean> _trackerEnabledSignal;

    @Inject
    public TrackerService(Context context, SignalFactory signalFactory) {
        _preferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public boolean getTrackerEnabled() {
        return _preferences.getBoolean(PREFERENCE_TRACKER_ENABLED, true);
    }

    /**
     * Saves the flag and, when it changes, dispatches the new value.
     */
    public void setTrackerEnabled(boolean enabled) {
        if (enabled != getTrackerEnabled()) {
            _preferences.edit().putBoolean(PREFERENCE_TRACKER_ENABLED, enabled).apply();
            _trackerEnabledSignal.dispatch(enabled);
        }
    }

    /**
     * @return The signal dispatching the new value each time the flag changes.
     */
    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }
}

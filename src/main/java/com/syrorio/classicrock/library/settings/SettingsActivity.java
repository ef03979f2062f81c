/*
 * Shows a screen with one switch that reflects and sets whether analytics tracking is enabled.
 * onCreate injects the TrackerService from the application graph and loads the layout. It then
 * sets the switch from getTrackerEnabled and listens so that each toggle calls setTrackerEnabled.
 */
package com.syrorio.classicrock.library.settings;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.R;
import com.syrorio.classicrock.analytics.TrackerService;
import com.syrorio.classicrock.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The settings screen: a switch that turns analytics tracking on or off.
 */
public class SettingsActivity extends DpsActivity {

    @Inject
    TrackerService _trackerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the switch is set up below, because _trackerService stays null until the
        // graph fills it.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setTitle(R.string.settings_title);
        setContentView(R.layout.settings_activity);

        CompoundButton analytics = (CompoundButton) findViewById(R.id.settings_analytics);
        // The checked state is set before the listener is attached, so this first value is not
        // written back through setTrackerEnabled.
        analytics.setChecked(_trackerService.getTrackerEnabled());
        analytics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                _trackerService.setTrackerEnabled(isChecked);
            }
        });
    }
}

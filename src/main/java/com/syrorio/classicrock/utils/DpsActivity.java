package com.syrorio.classicrock.utils;

import android.app.Activity;

import com.syrorio.classicrock.MainApplication;

/**
 * Base Activity of the application's screens. It tells MainApplication which activity is resumed.
 */
public class DpsActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MainApplication.getCurrentActivity() == this) {
            MainApplication.setCurrentActivity(null);
        }
    }
}

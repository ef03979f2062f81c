package com.syrorio.classicrock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the device is doing: its orientation, and the orientation an activity asks for.
 */
@Singleton
public class DeviceUtils {

    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    /**
     * The orientation of the application's current configuration.
     */
    public Orientation getCurrentOrientation() {
        int orientation = _context.getResources().getConfiguration().orientation;
        return (orientation == Configuration.ORIENTATION_LANDSCAPE) ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Asks for the orientations that the activity may show.
     *
     * @param useSensor true to let the sensor choose among the allowed orientations (for example
     *            portrait or upside-down portrait), false to hold one fixed orientation (for both
     *            orientations: leave the choice to the user's settings).
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested;
        switch (orientations) {
            case PORTRAIT_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case BOTH:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
            default:
                // A folio that supports no orientation is not shown; nothing to ask for.
                return;
        }
        activity.setRequestedOrientation(requested);
    }
}

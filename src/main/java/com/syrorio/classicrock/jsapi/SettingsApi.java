/*
 * Exposes a settings service to page JavaScript under the name "settingsService". getInitJson
 * reports whether analytics tracking is on, call opens the settings screen when asked, and
 * onActivate subscribes to the tracker's enabled signal so that later changes are pushed to the
 * page through sendUpdate. The tracker service given to the constructor supplies both the initial
 * value and the change signal.
 */
package com.syrorio.classicrock.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.analytics.TrackerService;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.library.settings.SettingsActivity;
import com.syrorio.classicrock.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of the Settings JS API. Handles the function calls from JavaScript
 * to open the settings screen, and sends the analytics setting changes to the
 * JavaScript.
 * 
 */
public class SettingsApi extends JsApiService {

    private TrackerService _trackerService;
    private Signal.Handler<Boolean> _changeHandler = null;

    @Inject
    public SettingsApi (TrackerService tracker) {
        _trackerService = tracker;
    }

    @Override
    public String getName() {
        return "settingsService";
    }

    /**
     * Builds a nested message such as
     * {"path":"settingsService","update":{"analytics":{"update":{"isEnabled":true,"isSupported":true}}}}
     * when tracking is on; a JSONException is logged and the method returns null instead of a
     * partial object.
     */
    @Override
    protected JSONObject getInitJson() {
        JSONObject response = null;
        try {
            response = new JSONObject ();
            JSONObject args = new JSONObject ();
            response.put ("path", getName());
            JSONObject trackerMessage = new JSONObject ();
            trackerMessage.put ("isEnabled", _trackerService.getTrackerEnabled());
            // Support is reported as true in every case; only the enabled flag follows the
            // tracker.
            trackerMessage.put ("isSupported", true);
            JSONObject analyticsMessage = new JSONObject ();
            analyticsMessage.put("update", trackerMessage);
            args.put("analytics", analyticsMessage);
            response.put("update", args);
        }catch (JSONException ex) {
            DpsLog.e (DpsLogCategory.JS_BRIDGE, ex);
            response = null;
        }

        return response;
    }


    /**
     * getString throws JSONException when the data has no "method" entry, which ends in the
     * warning below; any other method name is logged and ignored.
     */
    @Override
    protected void call (JsApiAction message) {
        try {
            if(message.data.getString("method").equals("displaySettingsDialog")) {
                Activity activity = MainApplication.getCurrentActivity();
                Intent intent = new Intent(activity, SettingsActivity.class);
                // The reorder flag brings an existing SettingsActivity instance to the front
                // instead of stacking another one, and request code 0 is passed for the result.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivityForResult(intent, 0);
            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException ex) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
        }
    }

    @Override
    public JSONObject onActivate() {
        // Each dispatch sends {"path":"settingsService","update":{"isEnabled":value}} under the
        // "analytics" key, the same inner shape the init message nests under analytics.
        _changeHandler =new Signal.Handler<Boolean>() {

            @Override
            public void onDispatch(Boolean content) {
                JSONObject settings = new JSONObject ();
                JSONObject update = new JSONObject ();
                try {
                    settings.put ("path", getName());
                    update.put("isEnabled", content);
                    settings.put ("update", update);
                    sendUpdate(settings, "analytics");
                } catch (JSONException e) {
                    DpsLog.e (DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _trackerService.getTrackerEnabledSignal().add(_changeHandler);

        return super.onActivate();
    }
}

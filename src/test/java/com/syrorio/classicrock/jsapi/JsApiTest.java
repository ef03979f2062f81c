/*
 * Checks the JavaScript bridge mediators and the analytics setting they expose. A mediator is
 * built on a plain WebView and registers itself as JsApiBridge. Messages come in through
 * postMessage as JSON with path, action and optional data, and replies go out as a CustomEvent
 * script that detail() reads back from the WebView shadow's last evaluated JavaScript. The tests
 * cover the settings service's activate and call actions, the analytics switch feeding an update
 * to the page and being kept, TrackerService signalling only changes, the reading mediator's seven
 * services and its ready event, and warnings for messages that nothing handles.
 */
package com.syrorio.classicrock.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.R;
import com.syrorio.classicrock.analytics.TrackerService;
import com.syrorio.classicrock.library.settings.SettingsActivity;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;
import com.syrorio.classicrock.utils.DpsActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JsApiTest {

    /**
     * A new WebView for each test, so each starts with no interface and no evaluated script.
     */
    private WebView _webView;

    @Before
    public void setUp() {
        _webView = new WebView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void activatingSettingsSendsItsInitJson() throws Exception {
        // Building the mediator registers it on the WebView under JsApiBridge.
        LibraryApiMediator mediator = new LibraryApiMediator(_webView);
        assertSame(mediator, Shadows.shadowOf(_webView).getJavascriptInterface("JsApiBridge"));

        // activate replies with the service's starting state, in which analytics is enabled and
        // supported.
        mediator.postMessage("{\"path\":\"settingsService\",\"action\":\"activate\"}");

        JSONObject message = detail("LibraryAPIActions").getJSONObject("message");
        assertEquals("settingsService", message.getString("path"));
        JSONObject analytics = message.getJSONObject("update").getJSONObject("analytics").getJSONObject("update");
        assertTrue(analytics.getBoolean("isEnabled"));
        assertTrue(analytics.getBoolean("isSupported"));
    }

    @Test
    public void displaySettingsDialogStartsTheSettingsScreen() {
        // An activity is set up first, so the started settings screen shows up as its next started
        // activity.
        DpsActivity front = Robolectric.buildActivity(DpsActivity.class).setup().get();
        new LibraryApiMediator(_webView).postMessage(
                "{\"path\":\"settingsService\",\"action\":\"call\",\"data\":{\"method\":\"displaySettingsDialog\"}}");

        Intent started = Shadows.shadowOf(front).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void switchingAnalyticsOffSendsTheUpdateAndIsKept() throws Exception {
        // The settings service is activated on this WebView first, so the switch's change below is
        // sent to it as an update.
        new LibraryApiMediator(_webView).postMessage("{\"path\":\"settingsService\",\"action\":\"activate\"}");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CompoundButton analytics = settings.findViewById(R.id.settings_analytics);
        assertTrue(analytics.isChecked());

        // Clicking turns analytics off; idling the main looper lets the update reach the page.
        analytics.performClick();
        ShadowLooper.idleMainLooper();

        JSONObject detail = detail("LibraryAPIActions");
        assertEquals("analytics", detail.getString("channel"));
        assertEquals("settingsService", detail.getJSONObject("message").getString("path"));
        assertFalse(detail.getJSONObject("message").getJSONObject("update").getBoolean("isEnabled"));
        // A new screen, and a new service over the same preferences, read the saved flag.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.settings_analytics)).isChecked());
        assertFalse(new TrackerService(RuntimeEnvironment.getApplication(), new SignalFactory()).getTrackerEnabled());
    }

    @Test
    public void trackerServiceDispatchesOnlyChanges() {
        // The first setTrackerEnabled(true) dispatches nothing, so the graph's tracker starts out
        // enabled.
        TrackerService tracker = MainApplication.getApplication().getApplicationGraph().get(TrackerService.class);
        final StringBuilder dispatched = new StringBuilder();
        tracker.getTrackerEnabledSignal().add(new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean enabled) {
                dispatched.append(enabled).append(' ');
            }
        });

        tracker.setTrackerEnabled(true);
        tracker.setTrackerEnabled(false);
        tracker.setTrackerEnabled(false);
        tracker.setTrackerEnabled(true);

        // Four calls but two dispatches: the first true and the repeated false change nothing.
        assertEquals("false true ", dispatched.toString());
        assertTrue(tracker.getTrackerEnabled());
    }

    @Test
    public void readingMediatorRegistersItsServicesAndTellsThePageWhenLoaded() throws Exception {
        ReadingApiMediator mediator = new ReadingApiMediator(_webView);
        List<String> names = Arrays.asList("readingService", "transactionService", "dialogService",
                "deviceService", "configurationService", "analyticsService", "folioDataService");
        // _services is read directly: its keys must be exactly the seven names.
        assertEquals(new HashSet<String>(names), mediator._services.keySet());
        Set<Class<?>> types = new HashSet<Class<?>>();
        for (String name : names) {
            assertEquals(name, mediator._services.get(name).getName());
            types.add(mediator._services.get(name).getClass());
        }
        // Seven different classes, so no two names share a service type.
        assertEquals(7, types.size());
        // Nothing is sent to the page before it has loaded.
        assertNull(Shadows.shadowOf(_webView).getLastEvaluatedJavascript());

        mediator.onPageLoaded();

        JSONArray services = detail("ReadingAPIReady").getJSONArray("services");
        Set<String> ready = new HashSet<String>();
        for (int i = 0; i < services.length(); i++) {
            ready.add(services.getString(i));
        }
        assertEquals(new HashSet<String>(names), ready);
    }

    @Test
    public void unknownMethodsServicesActionsAndMalformedMessagesOnlyLog() {
        // An activity is set up so that any call that started a screen would be seen below.
        DpsActivity front = Robolectric.buildActivity(DpsActivity.class).setup().get();
        ShadowLog.clear();
        ReadingApiMediator reading = new ReadingApiMediator(_webView);

        // Seven messages no handler takes: a service the reading mediator lacks, an unknown
        // method, an unknown action, a call without data, text that is not JSON, then on the
        // library side an unknown method and a call with no method.
        reading.postMessage("{\"path\":\"settingsService\",\"action\":\"activate\"}");
        reading.postMessage("{\"path\":\"readingService\",\"action\":\"call\",\"data\":{\"method\":\"open\"}}");
        reading.postMessage("{\"path\":\"readingService\",\"action\":\"remove\",\"data\":{}}");
        reading.postMessage("{\"path\":\"readingService\",\"action\":\"call\"}");
        reading.postMessage("not json");
        LibraryApiMediator library = new LibraryApiMediator(_webView);
        library.postMessage("{\"path\":\"settingsService\",\"action\":\"call\",\"data\":{\"method\":\"openStore\"}}");
        library.postMessage("{\"path\":\"settingsService\",\"action\":\"call\",\"data\":{}}");

        assertNull(Shadows.shadowOf(_webView).getLastEvaluatedJavascript());
        assertNull(Shadows.shadowOf(front).getNextStartedActivity());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JS_BRIDGE");
        // One warning each under JS_BRIDGE, with no script sent and no activity started.
        assertEquals(7, logs.size());
        for (ShadowLog.LogItem item : logs) {
            assertEquals(Log.WARN, item.type);
        }
    }

    /** The detail of the last event sent to the page, which must be of the given type. */
    private JSONObject detail(String type) throws Exception {
        String script = Shadows.shadowOf(_webView).getLastEvaluatedJavascript();
        String prefix = "document.dispatchEvent(new CustomEvent(\"" + type + "\", {detail: ";
        // A reply has the form document.dispatchEvent(new CustomEvent("type", {detail: ...})); so
        // it must start with that prefix and end with }));.
        assertTrue(script, script.startsWith(prefix) && script.endsWith("}));"));
        // Cutting the prefix and the last four characters leaves the detail object: {detail:
        // {"a":1}})); gives {"a":1}.
        return new JSONObject(script.substring(prefix.length(), script.length() - 4));
    }
}

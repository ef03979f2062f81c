package com.syrorio.classicrock.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Links a WebView's page to the native JS API services. The page posts messages to the
 * {@code JsApiBridge} JavaScript interface as JSON {path, action, data}: path names a service,
 * action is "activate" or "call". The page hears back through DOM events:
 * <ul>
 * <li>{@link #getJsApiReadyEventType()} once it has loaded, detail {"services": [names]};</li>
 * <li>{@link #getJsApiActionsEventType()} with what a service returns on activation, detail
 * {"message": json}, and with each update, detail {"channel": channel, "message": json}.</li>
 * </ul>
 */
public abstract class JsApiMediator {

    /** The name of the JavaScript interface that the page posts its messages to. */
    private static final String BRIDGE_NAME = "JsApiBridge";

    @Inject
    ThreadUtils _threadUtils;

    /** The services this mediator offers, by name. */
    protected final Map<String, JsApiService> _services = new HashMap<String, JsApiService>();

    private final WebView _webView;

    public JsApiMediator(WebView webView) {
        // Fills the injected fields of the concrete mediator too, which reads them right after.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _webView = webView;
        _webView.addJavascriptInterface(this, BRIDGE_NAME);
    }

    /**
     * @return The event type that tells the page the APIs are ready.
     */
    protected abstract String getJsApiReadyEventType();

    /**
     * @return The event type that carries the services' messages to the page.
     */
    protected abstract String getJsApiActionsEventType();

    /**
     * Receives a message from the page (on the WebView's bridge thread) and handles it on the UI
     * thread.
     */
    @JavascriptInterface
    public void postMessage(final String json) {
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleMessage(json);
            }
        });
    }

    /**
     * Tells the page which APIs are ready. The host calls it when its page has finished loading.
     */
    public void onPageLoaded() {
        try {
            JSONObject detail = new JSONObject();
            detail.put("services", new JSONArray(_services.keySet()));
            dispatchEvent(getJsApiReadyEventType(), detail);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    /**
     * Sends a service's update to the page.
     */
    void sendUpdate(JSONObject json, String channel) {
        try {
            JSONObject detail = new JSONObject();
            detail.put("channel", channel);
            detail.put("message", json);
            dispatchEvent(getJsApiActionsEventType(), detail);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    private void handleMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String path = message.getString("path");
            String action = message.getString("action");
            JsApiService service = _services.get(path);
            if (service == null) {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS API service: %s", path);
            } else if ("activate".equals(action)) {
                service.setMediator(this);
                JSONObject reply = service.onActivate();
                // A service without an initial state has nothing to send.
                if (reply != null) {
                    JSONObject detail = new JSONObject();
                    detail.put("message", reply);
                    dispatchEvent(getJsApiActionsEventType(), detail);
                }
            } else if ("call".equals(action)) {
                service.call(new JsApiAction(message.getJSONObject("data")));
            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS API action %s for %s", action, path);
            }
        } catch (JSONException ex) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Malformed JS API message: %s", json);
        }
    }

    private void dispatchEvent(String type, JSONObject detail) {
        final String script = "document.dispatchEvent(new CustomEvent(" + JSONObject.quote(type)
                + ", {detail: " + detail + "}));";
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _webView.evaluateJavascript(script, null);
            }
        });
    }
}

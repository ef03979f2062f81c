package com.syrorio.classicrock.jsapi;

import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;

import org.json.JSONObject;

/**
 * Base of the native JS API services. A page reaches a service through a JsApiMediator by the
 * service's name; once the page has activated it, the service sends its updates through that
 * mediator.
 */
public abstract class JsApiService {

    private JsApiMediator _mediator;

    /**
     * @return The name that the page uses as the path of this service.
     */
    public abstract String getName();

    /**
     * @return The state sent to the page when it activates this service, or null for none.
     */
    protected JSONObject getInitJson() {
        return null;
    }

    /**
     * Handles a call from the page. By default no method is supported.
     */
    protected void call(JsApiAction action) {
        DpsLog.w(DpsLogCategory.JS_BRIDGE, "Method %s is not supported by %s",
                action.data.optString("method"), getName());
    }

    /**
     * Called when the page activates this service.
     * @return What the page is sent in reply.
     */
    public JSONObject onActivate() {
        return getInitJson();
    }

    /**
     * Sends an update to the page through the mediator that activated this service.
     * @param channel The channel the update belongs to.
     */
    protected void sendUpdate(JSONObject json, String channel) {
        _mediator.sendUpdate(json, channel);
    }

    void setMediator(JsApiMediator mediator) {
        _mediator = mediator;
    }
}

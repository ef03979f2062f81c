package com.syrorio.classicrock.jsapi;

import org.json.JSONObject;

/**
 * A call from JavaScript to a JS API service: the data the page sent with it.
 */
public class JsApiAction {

    public final JSONObject data;

    public JsApiAction(JSONObject data) {
        this.data = data;
    }
}

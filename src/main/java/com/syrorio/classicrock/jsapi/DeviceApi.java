package com.syrorio.classicrock.jsapi;

import javax.inject.Inject;

/**
 * The deviceService JS API. It offers no methods yet.
 */
public class DeviceApi extends JsApiService {

    @Inject
    public DeviceApi() {
    }

    @Override
    public String getName() {
        return "deviceService";
    }
}

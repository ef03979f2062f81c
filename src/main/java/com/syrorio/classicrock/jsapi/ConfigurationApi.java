package com.syrorio.classicrock.jsapi;

import javax.inject.Inject;

/**
 * The configurationService JS API. It offers no methods yet.
 */
public class ConfigurationApi extends JsApiService {

    @Inject
    public ConfigurationApi() {
    }

    @Override
    public String getName() {
        return "configurationService";
    }
}

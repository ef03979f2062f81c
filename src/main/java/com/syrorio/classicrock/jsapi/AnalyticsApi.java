package com.syrorio.classicrock.jsapi;

import javax.inject.Inject;

/**
 * The analyticsService JS API. It offers no methods yet.
 */
public class AnalyticsApi extends JsApiService {

    @Inject
    public AnalyticsApi() {
    }

    @Override
    public String getName() {
        return "analyticsService";
    }
}

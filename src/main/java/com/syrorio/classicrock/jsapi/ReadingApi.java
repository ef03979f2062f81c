package com.syrorio.classicrock.jsapi;

import javax.inject.Inject;

/**
 * The readingService JS API. It offers no methods yet.
 */
public class ReadingApi extends JsApiService {

    @Inject
    public ReadingApi() {
    }

    @Override
    public String getName() {
        return "readingService";
    }
}

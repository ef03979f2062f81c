package com.syrorio.classicrock.jsapi;

import javax.inject.Inject;

/**
 * The folioDataService JS API. It offers no methods yet.
 */
public class FolioDataApi extends JsApiService {

    @Inject
    public FolioDataApi() {
    }

    @Override
    public String getName() {
        return "folioDataService";
    }
}

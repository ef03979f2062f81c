package com.syrorio.classicrock.jsapi;

import javax.inject.Inject;

/**
 * The dialogService JS API. It offers no methods yet.
 */
public class DialogApi extends JsApiService {

    @Inject
    public DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }
}

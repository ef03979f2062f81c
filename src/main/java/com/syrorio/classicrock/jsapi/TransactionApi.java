package com.syrorio.classicrock.jsapi;

import javax.inject.Inject;

/**
 * The transactionService JS API. It offers no methods yet.
 */
public class TransactionApi extends JsApiService {

    @Inject
    public TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }
}

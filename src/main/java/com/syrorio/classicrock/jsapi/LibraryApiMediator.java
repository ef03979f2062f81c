package com.syrorio.classicrock.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The JS API mediator of the library's web content: it offers the settings API.
 */
public class LibraryApiMediator extends JsApiMediator {

    @Inject
    SettingsApi _settingsApi;

    public LibraryApiMediator(WebView webView) {
        super(webView);
        _services.put(_settingsApi.getName(), _settingsApi);
    }

    @Override
    protected String getJsApiReadyEventType() {
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "LibraryAPIActions";
    }
}

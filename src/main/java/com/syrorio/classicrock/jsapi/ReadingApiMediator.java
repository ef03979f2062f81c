package com.syrorio.classicrock.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Reading API mediator.
 * This class contains all the available api implementations for the native application.
 * 
 */
public class ReadingApiMediator extends JsApiMediator 
{
	@Inject
	ReadingApi _readingApi;
    @Inject
    TransactionApi _transactionApi;
    @Inject
    DialogApi _dialogApi;
    @Inject
    DeviceApi _deviceApi;
    @Inject
    ConfigurationApi _configurationApi;
    @Inject
    AnalyticsApi _analyticsApi;
    @Inject
    FolioDataApi _folioDataApi;
    
    /**
     * Create a new Js Api Mediator instance.
     * @param jsContentEngine The js content engine hosting the mediator.
     */
    public ReadingApiMediator (WebView jsContentEngine) {
        // Services are keyed by the name each one reports through getName, so the name is what
        // identifies a service in the map.
        super (jsContentEngine);
        _services.put (_readingApi.getName (), _readingApi);
        _services.put (_transactionApi.getName (), _transactionApi);
        _services.put (_dialogApi.getName (), _dialogApi);
        _services.put (_deviceApi.getName (), _deviceApi);
        _services.put (_configurationApi.getName(), _configurationApi);
        _services.put (_analyticsApi.getName (), _analyticsApi);
        _services.put (_folioDataApi.getName(), _folioDataApi);
    }
    
    /**
     * Get the event type emitted when initial Js APIs are ready.
     * @return The event type describing initial js api readiness.
     */
    protected String getJsApiReadyEventType () {
        // Returned as is; changing this string changes the ready event type this mediator emits.
        return "ReadingAPIReady";
    }
          
     /**
     * Get the event type emitted when a js Api action is available.
     * @return The event type describing available js api actions.
     */ 
    protected String getJsApiActionsEventType () {
        // Returned as is; changing this string changes the actions event type this mediator emits.
        return "ReadingAPIActions";
    }
}

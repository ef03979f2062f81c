package com.syrorio.classicrock.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrorio.classicrock.jsapi.LibraryApiMediator;
import com.syrorio.classicrock.utils.AssetUtils;

/**
 * The entitlement banner above the library's covers: the application's banner page, talking to
 * the viewer through the library's JavaScript API.
 */
public class EntitlementBannerView extends WebView {

    /** The banner page, as its file is found by AssetUtils. */
    public static final String BANNER_URL = "file:///android_asset/" + AssetUtils.BANNER_ASSET;

    private final LibraryApiMediator _mediator;

    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The bridge must be in place before the page loads.
        _mediator = new LibraryApiMediator(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                _mediator.onPageLoaded();
            }
        });
        loadUrl(BANNER_URL);
    }
}

/*
 * Builds a WebView around one HtmlAsset and drives its ContentLifecycleDelegate from page loads.
 * The constructor sets up the settings and picks the mediator. It installs a WebViewClient before
 * it calls loadUrl, so the client is in place before the first page finishes. onPageFinished tells
 * the mediator first and then sets READY_TO_DISPLAY. The two activity handlers join
 * ActivityLifecycleService's signals on attach and leave them on detach, and each acts only for
 * the activity that is this view's context.
 */
package com.syrorio.classicrock.content;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrorio.classicrock.content.LoadPriority.ContentType;
import com.syrorio.classicrock.content.delegates.ContentLifecycleDelegate;
import com.syrorio.classicrock.content.delegates.IContentLifecycle.ReadyState;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.foliomodel.HtmlAsset;
import com.syrorio.classicrock.jsapi.ReadingApiMediator;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;
import com.syrorio.classicrock.utils.ActivityLifecycleService;

/**
 * Shows an HTML asset. Only trusted content runs JavaScript and gets the reading API bridge. It
 * is ready to display once its page has finished loading, and while attached it pauses and
 * resumes with its activity.
 */
public class HtmlAssetView extends WebView implements IContent {

    private final ContentType _contentType;
    private final ContentLifecycleDelegate _lifecycleDelegate;
    private final ActivityLifecycleService _activityLifecycleService;
    private final ReadingApiMediator _mediator;

    /**
     * Every activity's pause reaches this handler. The identity check matches only when the view's
     * context is that activity object itself, so a pause in another activity leaves this page
     * running.
     */
    private final Signal.Handler<Activity> _activityPausedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            if (activity == getContext()) {
                onPause();
            }
        }
    };

    private final Signal.Handler<Activity> _activityResumedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            if (activity == getContext()) {
                onResume();
            }
        }
    };

    public HtmlAssetView(Context context, HtmlAsset asset, ContentType contentType, String namedAnchor, boolean trusted, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        super(context);
        _contentType = contentType;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        _activityLifecycleService = activityLifecycleService;

        // The assets are files of the folio folder.
        getSettings().setAllowFileAccess(true);
        if (trusted) {
            getSettings().setJavaScriptEnabled(true);
            // Untrusted content keeps a null mediator, which onPageFinished checks before calling
            // it.
            _mediator = new ReadingApiMediator(this);
        } else {
            _mediator = null;
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                DpsLog.v(DpsLogCategory.HTML, "Page finished loading (%s): %s", _contentType, url);
                if (_mediator != null) {
                    _mediator.onPageLoaded();
                }
                // Later page finishes set the same state again; the delegate dispatches only on a
                // change, so ready handlers hear of it once.
                _lifecycleDelegate.setReadyState(ReadyState.READY_TO_DISPLAY);
            }
        });

        String url = asset.uri.toString();
        // Example: an asset Uri ending in page.html with the anchor intro loads page.html#intro,
        // while a null anchor loads the Uri unchanged.
        if (namedAnchor != null) {
            url += "#" + namedAnchor;
        }
        loadUrl(url);
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added here and removed in onDetachedFromWindow, so the service's signals stop referring
        // to the view once it leaves the window; the adds and removes must stay paired.
        _activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
        _activityLifecycleService.getActivityResumedSignal().add(_activityResumedHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        _activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
        _activityLifecycleService.getActivityResumedSignal().remove(_activityResumedHandler);
        super.onDetachedFromWindow();
    }
}

package com.syrorio.classicrock.content;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.syrorio.classicrock.content.LoadPriority.ContentType;
import com.syrorio.classicrock.content.delegates.ContentLifecycleDelegate;
import com.syrorio.classicrock.content.delegates.IContentLifecycle.ReadyState;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;

/**
 * Stacks a background, a foreground and a viewport layer. The background shows until the
 * foreground is ready to display; then the foreground and viewport fade in over it. The view is
 * as ready as its background, or, without one, as its foreground.
 */
public class CrossfadeView extends FrameLayout implements IContent {

    private final AssetView _background;
    private final AssetView _foreground;
    private final AssetView _viewport;
    private final int _fadeDuration;
    private final ContentLifecycleDelegate _lifecycleDelegate;
    private boolean _faded = false;

    private final Signal.Handler<IContent> _layerStateHandler = new Signal.Handler<IContent>() {
        @Override
        public void onDispatch(IContent content) {
            updateState();
        }
    };

    /**
     * @param contentType the layer that this view is in its tile.
     * @param background may be null.
     * @param viewport may be null.
     * @param fadeDuration in milliseconds; -1 for the platform's short animation time.
     */
    public CrossfadeView(Context context, ContentType contentType, AssetView background, AssetView foreground, AssetView viewport, SignalFactory signalFactory, int fadeDuration) {
        super(context);
        _background = background;
        _foreground = foreground;
        _viewport = viewport;
        _fadeDuration = (fadeDuration == -1) ? getResources().getInteger(android.R.integer.config_shortAnimTime) : fadeDuration;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);

        for (AssetView layer : new AssetView[] {background, foreground, viewport}) {
            if (layer != null) {
                if (background != null && layer != background) {
                    layer.setAlpha(0f);
                }
                addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                layer.getLifecycleDelegate().addReadyToDisplayHandler(_layerStateHandler);
            }
        }
        updateState();
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    private void updateState() {
        AssetView lead = (_background != null) ? _background : _foreground;
        _lifecycleDelegate.setReadyState(lead.getLifecycleDelegate().getReadyState());

        if (_background != null && !_faded && _foreground.getLifecycleDelegate().getReadyState() == ReadyState.READY_TO_DISPLAY) {
            _faded = true;
            fadeIn(_foreground);
            if (_viewport != null) {
                fadeIn(_viewport);
            }
        }
    }

    private void fadeIn(View view) {
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f).setDuration(_fadeDuration).start();
    }
}

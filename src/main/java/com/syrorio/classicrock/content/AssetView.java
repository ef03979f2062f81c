package com.syrorio.classicrock.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syrorio.classicrock.content.LoadPriority.ContentType;
import com.syrorio.classicrock.content.delegates.ContentLifecycleDelegate;
import com.syrorio.classicrock.content.delegates.IContentLifecycle.ReadyState;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.foliomodel.Asset;
import com.syrorio.classicrock.signal.SignalFactory;

/**
 * Shows the bitmap that its renderer makes of an asset. It is ready to display once the bitmap
 * is shown; a failed render leaves it not ready.
 */
public class AssetView extends ImageView implements IContent {

    private final Asset _asset;
    private final ContentType _contentType;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public AssetView(Context context, Asset asset, Renderer renderer, ContentType contentType, SignalFactory signalFactory) {
        super(context);
        _asset = asset;
        _contentType = contentType;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, signalFactory);
        // As tall as the bitmap scaled to the view's width, whatever resolution it was rendered at.
        setAdjustViewBounds(true);
        renderer.render(new Renderer.RenderListener() {
            @Override
            public void onRendered(Bitmap bitmap) {
                setImageBitmap(bitmap);
                _lifecycleDelegate.setReadyState(ReadyState.READY_TO_DISPLAY);
            }

            @Override
            public void onRenderFailed(Throwable throwable) {
                DpsLog.w(DpsLogCategory.CONTENT, throwable, "Rendering %s (%s) failed", _asset.uri, _contentType);
            }
        });
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}

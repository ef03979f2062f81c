package com.syrorio.classicrock.content;

import android.graphics.Bitmap;

import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.utils.concurrent.BackgroundExecutor;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

/**
 * Makes the bitmap of one asset off the UI thread and hands it back on the UI thread. It holds
 * the last bitmap it made until it is released.
 */
public abstract class Renderer {

    /**
     * Hears, on the UI thread, how a render ended.
     */
    public interface RenderListener {
        void onRendered(Bitmap bitmap);

        void onRenderFailed(Throwable throwable);
    }

    private final BackgroundExecutor _backgroundExecutor;
    private final ThreadUtils _threadUtils;
    private final BitmapFactory _bitmapFactory;
    private Bitmap _bitmap = null;

    protected Renderer(BackgroundExecutor backgroundExecutor, ThreadUtils threadUtils, BitmapFactory bitmapFactory) {
        _backgroundExecutor = backgroundExecutor;
        _threadUtils = threadUtils;
        _bitmapFactory = bitmapFactory;
    }

    /**
     * Makes the bitmap on a background thread and tells the listener on the UI thread.
     */
    public void render(final RenderListener listener) {
        _backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = renderBitmap();
                    synchronized (Renderer.this) {
                        _bitmap = bitmap;
                    }
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRendered(bitmap);
                        }
                    });
                } catch (final Throwable throwable) {
                    // Caught as Throwable: the executor would otherwise keep the failure to itself.
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRenderFailed(throwable);
                        }
                    });
                }
            }
        });
    }

    /**
     * Gives the bitmap it holds back to the BitmapFactory.
     */
    public synchronized void release() {
        if (_bitmap != null) {
            _bitmapFactory.release(_bitmap);
            _bitmap = null;
        }
    }

    /** Makes the bitmap; runs on a background thread. */
    protected abstract Bitmap renderBitmap() throws Exception;
}

package com.syrorio.classicrock.content;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;

import com.syrorio.classicrock.foliomodel.PdfAsset;
import com.syrorio.classicrock.foliomodel.RasterAsset;
import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.pdf.PdfManager;
import com.syrorio.classicrock.utils.concurrent.BackgroundExecutor;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers of tile assets and keeps them until their resources are released. Assets are
 * read from their Uri through the ContentResolver, as the folio's manifests are.
 */
@Singleton
public class RendererFactory {

    /** The viewport layer renders the page at this many times the foreground's resolution. */
    static final float VIEWPORT_ZOOM = 2f;

    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;
    private final BackgroundExecutor _backgroundExecutor;
    private final ThreadUtils _threadUtils;
    private final ContentResolver _contentResolver;
    private final List<Renderer> _renderers = new ArrayList<Renderer>();

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager, BackgroundExecutor backgroundExecutor, ThreadUtils threadUtils, Context context) {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
        _backgroundExecutor = backgroundExecutor;
        _threadUtils = threadUtils;
        _contentResolver = context.getContentResolver();
    }

    /**
     * A renderer that decodes the image of the asset.
     */
    public Renderer rendererForAsset(Article article, final RasterAsset asset) {
        return track(new Renderer(_backgroundExecutor, _threadUtils, _bitmapFactory) {
            @Override
            protected Bitmap renderBitmap() throws Exception {
                try (InputStream inputStream = _contentResolver.openInputStream(asset.uri)) {
                    return _bitmapFactory.decodeStream(inputStream, asset.uri);
                }
            }
        });
    }

    /**
     * A renderer of the first page of the asset's PDF.
     *
     * @param transparent true to leave the page's blank areas transparent, false to render the
     *            page over white.
     * @param viewport true for the viewport layer, rendered at {@link #VIEWPORT_ZOOM} times the
     *            foreground's resolution.
     */
    public Renderer rendererForPdfAsset(Article article, final PdfAsset asset, final boolean transparent, boolean viewport) {
        final float zoom = viewport ? VIEWPORT_ZOOM : 1f;
        return track(new Renderer(_backgroundExecutor, _threadUtils, _bitmapFactory) {
            @Override
            protected Bitmap renderBitmap() throws Exception {
                return _pdfManager.renderFirstPage(_contentResolver.openFileDescriptor(asset.uri, "r"), zoom, transparent);
            }
        });
    }

    /**
     * Releases the bitmaps that the renderers made so far hold, and forgets the renderers.
     */
    public void releaseResources() {
        List<Renderer> renderers;
        synchronized (_renderers) {
            renderers = new ArrayList<Renderer>(_renderers);
            _renderers.clear();
        }
        for (Renderer renderer : renderers) {
            renderer.release();
        }
    }

    private Renderer track(Renderer renderer) {
        synchronized (_renderers) {
            _renderers.add(renderer);
        }
        return renderer;
    }
}

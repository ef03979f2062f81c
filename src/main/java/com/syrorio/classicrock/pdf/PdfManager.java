package com.syrorio.classicrock.pdf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.syrorio.classicrock.image.BitmapFactory;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders PDF pages into bitmaps with Android's PdfRenderer.
 */
@Singleton
public class PdfManager {

    private final BitmapFactory _bitmapFactory;
    private final float _density;

    @Inject
    public PdfManager(BitmapFactory bitmapFactory, Resources resources) {
        _bitmapFactory = bitmapFactory;
        _density = resources.getDisplayMetrics().density;
    }

    /**
     * Renders the first page of the PDF that the descriptor opens into a bitmap made through
     * BitmapFactory, and closes the descriptor. At zoom 1 one point of the page is one
     * density-independent pixel.
     *
     * @param transparent true to leave the page's blank areas transparent, false to render the
     *            page over white.
     */
    public Bitmap renderFirstPage(ParcelFileDescriptor descriptor, float zoom, boolean transparent) throws IOException {
        PdfRenderer renderer = null;
        try {
            renderer = new PdfRenderer(descriptor);
            PdfRenderer.Page page = renderer.openPage(0);
            try {
                int width = Math.round(page.getWidth() * _density * zoom);
                int height = Math.round(page.getHeight() * _density * zoom);
                Bitmap bitmap = _bitmapFactory.createBitmap(width, height);
                if (!transparent) {
                    bitmap.eraseColor(Color.WHITE);
                }
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            } finally {
                page.close();
            }
        } finally {
            // Closing the renderer closes the descriptor too.
            if (renderer != null) {
                renderer.close();
            } else {
                descriptor.close();
            }
        }
    }
}

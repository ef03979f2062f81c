package com.syrorio.classicrock.image;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the app's bitmaps and keeps track of them until they are recycled. A holder gives a
 * bitmap back through {@link #release(Bitmap)} when it no longer shows it.
 */
@Singleton
public class BitmapFactory {

    private final Set<Bitmap> _inUse = new HashSet<Bitmap>();
    private final Set<Bitmap> _released = new HashSet<Bitmap>();

    @Inject
    public BitmapFactory() {
    }

    /**
     * Decodes the image that the stream read from the Uri holds.
     *
     * @throws IOException when the image cannot be decoded.
     */
    public Bitmap decodeStream(InputStream inputStream, Uri uri) throws IOException {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(inputStream);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        track(bitmap);
        return bitmap;
    }

    /** Makes an empty ARGB_8888 bitmap of the size. */
    public Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        track(bitmap);
        return bitmap;
    }

    /** Gives back a bitmap that its holder no longer uses; the next release recycles it. */
    public synchronized void release(Bitmap bitmap) {
        if (_inUse.remove(bitmap)) {
            _released.add(bitmap);
        }
    }

    /**
     * Recycles the bitmaps given back and forgets them.
     *
     * @param includeInUse true to recycle also the bitmaps that have not been given back.
     */
    public void releaseResources(boolean includeInUse) {
        List<Bitmap> bitmaps;
        synchronized (this) {
            bitmaps = new ArrayList<Bitmap>(_released);
            _released.clear();
            if (includeInUse) {
                bitmaps.addAll(_inUse);
                _inUse.clear();
            }
        }
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
    }

    private synchronized void track(Bitmap bitmap) {
        _inUse.add(bitmap);
    }
}

package com.syrorio.classicrock.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A pool of bitmaps for reuse. The reader only receives it.
 */
@Singleton
public class BitmapPool {

    @Inject
    public BitmapPool() {
    }
}

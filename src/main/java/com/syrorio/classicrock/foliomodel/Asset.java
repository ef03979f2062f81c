package com.syrorio.classicrock.foliomodel;

import android.net.Uri;

/**
 * A file of an article that a tile shows.
 */
public abstract class Asset {

    public final Uri uri;

    protected Asset(Uri uri) {
        this.uri = uri;
    }
}

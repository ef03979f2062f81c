package com.syrorio.classicrock.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Feeds the touch events of the folio view to a GestureDetector over the
 * {@link FolioViewGestureListener}.
 */
@Singleton
public class FolioViewGestureDetector {

    private final GestureDetector _gestureDetector;

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        _gestureDetector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return _gestureDetector.onTouchEvent(event);
    }
}

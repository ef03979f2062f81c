package com.syrorio.classicrock.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;

import com.syrorio.classicrock.folioview.gesture.FolioViewGestureDetector;

/**
 * The root view of the reader: the article content with the table of contents as its left
 * drawer. A DrawerLayout takes every touch, so it hands each touch event to the folio view's
 * gesture detector as well; otherwise the activity would never see a tap. Touches while the drawer
 * shows belong to the drawer and do not reach the detector.
 */
public class FolioDrawerLayout extends DrawerLayout {

    private final FolioViewGestureDetector _gestureDetector;

    public FolioDrawerLayout(Context context, FolioViewGestureDetector gestureDetector) {
        super(context);
        _gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isDrawerVisible(Gravity.LEFT)) {
            _gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}

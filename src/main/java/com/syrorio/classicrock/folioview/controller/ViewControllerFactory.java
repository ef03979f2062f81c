/*
 * Holds the services injected once and passes them into each new HudViewController or
 * FolioViewController, so callers supply only the activity and the folio; every call returns a new
 * controller.
 */
package com.syrorio.classicrock.folioview.controller;

import android.app.Activity;

import com.syrorio.classicrock.content.ContentFactory;
import com.syrorio.classicrock.folioview.gesture.FolioViewGestureDetector;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the reader's controllers, handing each the services it needs.
 */
@Singleton
public class ViewControllerFactory {

    private final ContentFactory _contentFactory;
    private final NavigationController _navigationController;
    private final ThreadUtils _threadUtils;
    private final FolioViewGestureDetector _gestureDetector;

    @Inject
    public ViewControllerFactory(ContentFactory contentFactory, NavigationController navigationController,
            ThreadUtils threadUtils, FolioViewGestureDetector gestureDetector) {
        _contentFactory = contentFactory;
        _navigationController = navigationController;
        _threadUtils = threadUtils;
        _gestureDetector = gestureDetector;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio, _threadUtils);
    }

    /**
     * Each call builds a new view tree that subscribes to the shared navigation controller, so the
     * previous controller's onDestroy is what removes its subscription.
     */
    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(folio, activity, _contentFactory, _navigationController, _threadUtils,
                _gestureDetector);
    }
}

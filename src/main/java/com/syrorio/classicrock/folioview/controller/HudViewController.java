package com.syrorio.classicrock.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.utils.concurrent.ThreadUtils;

/**
 * The reader's HUD: the activity's action bar, titled with the folio's title, with home as up.
 */
public class HudViewController {

    /** How long the HUD stays up after {@link #startHudTimer()}. */
    private static final long HUD_TIMEOUT_MILLIS = 3000L;

    private final ActionBar _actionBar;
    private final ThreadUtils _threadUtils;
    private final Runnable _hideHudRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
        _actionBar = activity.getActionBar();
        _actionBar.setTitle(folio.getTitle());
        _actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void showHud() {
        _actionBar.show();
    }

    public void hideHud() {
        _actionBar.hide();
    }

    public boolean hudIsVisible() {
        return _actionBar.isShowing();
    }

    /**
     * Shows the HUD and hides it again after a few seconds; a new call restarts the wait.
     */
    public void startHudTimer() {
        showHud();
        _threadUtils.postOnUiThread(_hideHudRunnable, HUD_TIMEOUT_MILLIS, true);
    }
}

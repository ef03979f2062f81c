package com.syrorio.classicrock.library;

import android.app.Activity;
import android.widget.LinearLayout;

import com.syrorio.classicrock.library.preview.FolioPreviewProvider;
import com.syrorio.classicrock.library.preview.PreviewLoadPriority;

/**
 * One row of the library: a fixed number of CoverViews of equal width. The horizontal spacing
 * separates the covers and the row's sides; the vertical spacing follows the row.
 */
public class CoverGroup extends LinearLayout {

    private final CoverView[] _coverViews;

    public CoverGroup(Activity activity, int columns, int hSpacing, int vSpacing,
            PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
            FolioPreviewProvider previewProvider) {
        super(activity);
        setOrientation(HORIZONTAL);
        setPadding(hSpacing, 0, hSpacing, vSpacing);
        _coverViews = new CoverView[columns];
        for (int column = 0; column < columns; column++) {
            CoverView coverView = new CoverView(activity, loadPriorityGenerator, previewProvider);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (column > 0) {
                params.leftMargin = hSpacing;
            }
            addView(coverView, params);
            _coverViews[column] = coverView;
        }
    }

    public int getNumColumns() {
        return _coverViews.length;
    }

    public CoverView getCoverView(int column) {
        return _coverViews[column];
    }
}

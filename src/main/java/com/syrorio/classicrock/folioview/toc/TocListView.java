package com.syrorio.classicrock.folioview.toc;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * The table of contents of a folio: one row per article, shown in the reader's drawer.
 */
public class TocListView extends ListView {

    public TocListView(Context context) {
        super(context);
        // A drawer lies over the content, so it must not let the content show through.
        setBackgroundColor(Color.WHITE);
    }
}

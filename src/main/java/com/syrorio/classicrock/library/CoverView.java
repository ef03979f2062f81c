/*
 * Shows one folio as a library cell. setFolio fills the cover and title from the folio, or
 * empties, hides and disables the cell when given null. A tap on a filled cell starts
 * FolioActivity with the folio's id. Loading and clearing the cover go through the shared
 * FolioPreviewProvider, which also gets the priority generator passed in at construction.
 */
package com.syrorio.classicrock.library;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.classicrock.R;
import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.folioview.FolioActivity;
import com.syrorio.classicrock.library.preview.FolioPreviewProvider;
import com.syrorio.classicrock.library.preview.PreviewLoadPriority;
import com.syrorio.classicrock.model.Folio;

/**
 * One cell of the library: a folio's cover image above its title. Tapping it opens the folio.
 */
public class CoverView extends LinearLayout {

    private final Activity _activity;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    private final FolioPreviewProvider _previewProvider;
    private final ImageView _coverImage;
    private final TextView _title;
    private Folio _folio;

    public CoverView(Activity activity, PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
            FolioPreviewProvider previewProvider) {
        super(activity);
        _activity = activity;
        _loadPriorityGenerator = loadPriorityGenerator;
        _previewProvider = previewProvider;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflates cover_view straight into this layout, so the cover_image and cover_title
        // lookups below work only after this call.
        LayoutInflater.from(activity).inflate(R.layout.cover_view, this, true);
        _coverImage = (ImageView) findViewById(R.id.cover_image);
        _title = (TextView) findViewById(R.id.cover_title);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // _folio is read when the tap happens, so the click opens whatever folio setFolio
                // set last; the null check covers an emptied cell.
                if (_folio != null) {
                    openFolio(_folio);
                }
            }
        });
    }

    /**
     * Shows the folio's cover and title; null empties the cell.
     */
    public void setFolio(Folio folio) {
        _folio = folio;
        if (folio == null) {
            // This also stops any load still running into the image view, so an emptied cell
            // cannot later show an earlier folio's cover.
            _previewProvider.clearPreview(_coverImage);
            _title.setText(null);
            // INVISIBLE, unlike GONE, keeps the cell's weighted share of its row, so the other
            // covers in a CoverGroup keep their width.
            setVisibility(INVISIBLE);
            setClickable(false);
            return;
        }
        setVisibility(VISIBLE);
        setClickable(true);
        _title.setText(folio.getTitle());
        // Without a cover file there is no art to draw: the cell shows only the title.
        _coverImage.setVisibility(folio.getCover() != null ? VISIBLE : GONE);
        // Called even for a folio without a cover; the provider then only cancels earlier loads
        // and empties the image view.
        _previewProvider.displayPreview(folio, _coverImage, _loadPriorityGenerator);
    }

    private void openFolio(Folio folio) {
        DpsLog.d(DpsLogCategory.LIBRARY, "Opening folio %s", folio.getId());
        Intent intent = new Intent(_activity, FolioActivity.class);
        // The folio is passed by id only, under the "folioId" key.
        intent.putExtra("folioId", folio.getId());
        _activity.startActivity(intent);
    }
}

package com.syrorio.classicrock;

import android.os.Bundle;

import com.syrorio.classicrock.library.CoverAdapter;
import com.syrorio.classicrock.library.CoverGridView;
import com.syrorio.classicrock.library.model.LibraryViewModel;
import com.syrorio.classicrock.library.preview.FolioPreviewProvider;
import com.syrorio.classicrock.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The launcher: the library screen, a grid of the covers of the folios that can be read.
 */
public class LibraryActivity extends DpsActivity {

    @Inject
    LibraryViewModel _libraryViewModel;

    @Inject
    FolioPreviewProvider _folioPreviewProvider;

    private CoverAdapter _coverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setContentView(R.layout.library_activity);

        CoverGridView coverGrid = (CoverGridView) findViewById(R.id.cover_grid);
        _coverAdapter = new CoverAdapter(this, _libraryViewModel, _folioPreviewProvider,
                _libraryViewModel.getDisplayableFolios());
        coverGrid.setAdapter(_coverAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A folio saved while reading shows when the reader comes back to the library.
        _coverAdapter.getFilter().filter(null);
    }

    @Override
    protected void onDestroy() {
        // The view model is a singleton: the adapter, and this screen with it, must not stay in it.
        _coverAdapter.release();
        super.onDestroy();
    }
}

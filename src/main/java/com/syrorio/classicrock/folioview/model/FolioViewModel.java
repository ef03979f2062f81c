package com.syrorio.classicrock.folioview.model;

import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the folio view: the folio shown and the orientation it is shown in.
 */
@Singleton
public class FolioViewModel {

    private Folio _currentFolio = null;
    private Orientation _currentOrientation = null;

    @Inject
    public FolioViewModel() {
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    /**
     * The orientations that the activity should ask for: those the current folio supports.
     */
    public SupportedOrientations getOrientationToRequest() {
        return _currentFolio.getSupportedOrientations();
    }
}

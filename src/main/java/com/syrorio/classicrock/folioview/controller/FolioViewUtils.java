package com.syrorio.classicrock.folioview.controller;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helpers of the folio views. ContentFactory only receives it.
 */
@Singleton
public class FolioViewUtils {

    @Inject
    public FolioViewUtils() {
    }
}

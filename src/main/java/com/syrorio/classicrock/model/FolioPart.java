package com.syrorio.classicrock.model;

/**
 * A part of a folio.
 */
public class FolioPart extends ContentImpl {

    public FolioPart(String id) {
        super(id);
    }
}

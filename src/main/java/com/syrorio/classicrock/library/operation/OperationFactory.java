/*
 * Builds FolioParse operations. Each one gets the injected FolioXmlReader and a ContentResolver
 * that is taken from the injected Context at the moment of creation.
 */
package com.syrorio.classicrock.library.operation;

import android.content.Context;

import com.syrorio.classicrock.foliomodel.parser.FolioXmlReader;
import com.syrorio.classicrock.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the library's operations.
 */
@Singleton
public class OperationFactory {

    private final FolioXmlReader _folioXmlReader;
    private final Context _context;

    @Inject
    public OperationFactory(FolioXmlReader folioXmlReader, Context context) {
        _folioXmlReader = folioXmlReader;
        _context = context;
    }

    /**
     * @param focusIndex The index of the article to parse first.
     */
    public FolioParse createFolioParse(Folio folio, int focusIndex) {
        // A focusIndex outside the folio's article list is passed on unchanged; FolioParse then
        // parses in list order.
        return new FolioParse(folio, focusIndex, _folioXmlReader, _context.getContentResolver());
    }
}

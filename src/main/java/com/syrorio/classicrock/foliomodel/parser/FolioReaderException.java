package com.syrorio.classicrock.foliomodel.parser;

/**
 * Thrown for a Folio.xml or Article.xml that cannot be read.
 */
public class FolioReaderException extends Exception {

    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}

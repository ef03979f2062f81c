/*
 * Four orientation choices: none, portrait only, landscape only, or both.
 */
package com.syrorio.classicrock.foliomodel;

public enum SupportedOrientations {
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH
}

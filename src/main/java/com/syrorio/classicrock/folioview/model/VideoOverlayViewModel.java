/*
 * Declares an empty public class; it has no fields or methods.
 */
package com.syrorio.classicrock.folioview.model;

public class VideoOverlayViewModel {
}

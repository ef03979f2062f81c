/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.syrorio.classicrock.analytics.overlays;

public class VideoOverlayTracker {
}

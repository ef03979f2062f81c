/*
 * Names the two screen orientations that DeviceUtils reports, portrait and landscape.
 */
package com.syrorio.classicrock.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}

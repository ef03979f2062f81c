/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.syrorio.classicrock.content.overlays;

public class CustomVideoControls {
}

/*
 * Declares an empty public class; it has no members of its own.
 */
package com.syrorio.classicrock.folioview.view;

public class ScrollView2D {
}

/*
 * Declares an empty public class; only the implicit constructor exists.
 */
package com.syrorio.classicrock.folioview.toc;

public class TocListItemView {
}

/*
 * Declares the public class MuPdfLibrary, which has no fields or methods of its own.
 */
package com.syrorio.classicrock.pdf;

public class MuPdfLibrary {
}

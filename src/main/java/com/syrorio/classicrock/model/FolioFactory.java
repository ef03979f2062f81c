/*
 * Declares the public class FolioFactory, which has no fields or methods of its own.
 */
package com.syrorio.classicrock.model;

public class FolioFactory {
}

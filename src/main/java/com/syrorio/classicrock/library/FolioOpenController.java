/*
 * Declares a public class that has no fields, constructors or methods.
 */
package com.syrorio.classicrock.library;

public class FolioOpenController {
}

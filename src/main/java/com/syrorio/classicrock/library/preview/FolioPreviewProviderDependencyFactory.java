/*
 * Declares a public class that has no fields, constructors or methods.
 */
package com.syrorio.classicrock.library.preview;

public class FolioPreviewProviderDependencyFactory {
}

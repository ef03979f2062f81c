/*
 * Declares the public class StorageSelectorFragment, which has no members of its own.
 */
package com.syrorio.classicrock.library.settings;

public class StorageSelectorFragment {
}

/*
 * Declares the public class SettingsFragment, which has no members of its own.
 */
package com.syrorio.classicrock.library.settings;

public class SettingsFragment {
}

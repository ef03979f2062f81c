/*
 * Declares the public class SdcardBrowserActivity, which has no fields or methods of its own.
 */
package com.syrorio.classicrock.placeholder;

public class SdcardBrowserActivity {
}

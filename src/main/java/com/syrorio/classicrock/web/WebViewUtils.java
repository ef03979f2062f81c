/*
 * Declares WebViewUtils, a public class with no declared fields or methods.
 */
package com.syrorio.classicrock.web;

public class WebViewUtils {
}

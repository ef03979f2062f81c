/*
 * Declares DpsWebViewGestureListener, a public class with no declared fields or methods.
 */
package com.syrorio.classicrock.webview;

public class DpsWebViewGestureListener {
}

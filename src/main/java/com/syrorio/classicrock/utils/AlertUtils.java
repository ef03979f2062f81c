/*
 * Declares the public class AlertUtils, which has no fields or methods of its own.
 */
package com.syrorio.classicrock.utils;

public class AlertUtils {
}

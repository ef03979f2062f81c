/*
 * Declares StreamFactory, a public class with no declared fields or methods.
 */
package com.syrorio.classicrock.utils.factories;

public class StreamFactory {
}

/*
 * Declares the public class HttpUrlConnectionFactory, which has no members of its own.
 */
package com.syrorio.classicrock.net;

public class HttpUrlConnectionFactory {
}

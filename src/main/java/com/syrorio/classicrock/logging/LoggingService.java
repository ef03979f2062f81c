/*
 * Declares the public class LoggingService, which has no fields or methods of its own.
 */
package com.syrorio.classicrock.logging;

public class LoggingService {
}

/*
 * Stand-in for ARApp, a class of an outside PDF-reader library that is not available here.
 * ApplicationModule only names it among its static injections; nothing calls it.
 */
package com.adobe.reader;

public class ARApp {
}

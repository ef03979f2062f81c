/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.syrorio.classicrock.content.delegates;

public class ContentLifecycleDelegateFactory {
}

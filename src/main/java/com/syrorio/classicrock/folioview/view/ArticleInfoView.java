/*
 * Declares an empty public class with no fields, methods or declared constructors.
 */
package com.syrorio.classicrock.folioview.view;

public class ArticleInfoView {
}

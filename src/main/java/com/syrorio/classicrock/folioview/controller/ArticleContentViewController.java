/*
 * Declares an empty public class; only its implicit no-argument constructor exists.
 */
package com.syrorio.classicrock.folioview.controller;

public class ArticleContentViewController {
}

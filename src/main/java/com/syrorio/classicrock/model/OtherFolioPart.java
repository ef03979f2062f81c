/*
 * Declares the public class OtherFolioPart, which has no members of its own.
 */
package com.syrorio.classicrock.model;

public class OtherFolioPart {
}

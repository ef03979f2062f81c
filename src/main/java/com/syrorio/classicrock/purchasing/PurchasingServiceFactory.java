/*
 * Declares the public class PurchasingServiceFactory, which has no members of its own.
 */
package com.syrorio.classicrock.purchasing;

public class PurchasingServiceFactory {
}

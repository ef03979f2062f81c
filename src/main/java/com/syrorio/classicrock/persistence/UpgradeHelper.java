/*
 * Declares the public class UpgradeHelper, which has no members of its own.
 */
package com.syrorio.classicrock.persistence;

public class UpgradeHelper {
}

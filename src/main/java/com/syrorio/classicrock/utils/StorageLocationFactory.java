/*
 * Declares the public class StorageLocationFactory, which has no members of its own.
 */
package com.syrorio.classicrock.utils;

public class StorageLocationFactory {
}

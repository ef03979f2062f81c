/*
 * Declares the public class SignalingHashMap, which has no members of its own.
 */
package com.syrorio.classicrock.signal.collection;

public class SignalingHashMap {
}

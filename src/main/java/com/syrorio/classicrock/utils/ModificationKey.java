package com.syrorio.classicrock.utils;

/**
 * A token that allows changes to a model object's protected state. Each folio has its own key,
 * shared with its parts, and they refuse changes made with any other.
 */
public final class ModificationKey {
}

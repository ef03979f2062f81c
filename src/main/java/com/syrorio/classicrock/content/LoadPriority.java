package com.syrorio.classicrock.content;

/**
 * How urgently content loads.
 */
public class LoadPriority {

    /**
     * The layer of a tile that a piece of content is.
     */
    public enum ContentType {
        TILE_BACKGROUND,
        TILE_FOREGROUND,
        TILE_VIEWPORT
    }
}

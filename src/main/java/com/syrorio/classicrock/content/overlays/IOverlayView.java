package com.syrorio.classicrock.content.overlays;

import com.syrorio.classicrock.content.IContent;

/**
 * A piece of content laid over a tile. Nothing implements it yet.
 */
public interface IOverlayView extends IContent {

    /**
     * The data an overlay is built from.
     */
    class OverlayData {
        public final String id;

        public OverlayData(String id) {
            this.id = id;
        }
    }

    OverlayData getData();
}

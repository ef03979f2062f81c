package com.syrorio.classicrock.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manages the playback of the media that content plays. The reader only receives it.
 */
@Singleton
public class MediaPlaybackManager {

    @Inject
    public MediaPlaybackManager() {
    }
}

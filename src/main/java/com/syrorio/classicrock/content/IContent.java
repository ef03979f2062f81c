package com.syrorio.classicrock.content;

import com.syrorio.classicrock.content.delegates.IContentLifecycle;

/**
 * A piece of content that a folio view shows. Its lifecycle delegate tells how ready it is.
 */
public interface IContent {
    IContentLifecycle getLifecycleDelegate();
}

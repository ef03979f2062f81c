package com.syrorio.classicrock.content.delegates;

import com.syrorio.classicrock.content.IContent;
import com.syrorio.classicrock.signal.Signal;

/**
 * The lifecycle of a piece of content: how ready it is, and who hears of each change.
 */
public interface IContentLifecycle {

    /**
     * The states of readiness, declared in increasing readiness.
     */
    enum ReadyState {
        NOT_READY,
        READY_TO_DISPLAY
    }

    ReadyState getReadyState();

    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}

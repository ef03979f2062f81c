/*
 * Holds one content's ready state and a signal made by the SignalFactory. setReadyState dispatches
 * the content object rather than the state, so handlers read the new state back through
 * getReadyState. Handlers join and leave through the add and remove methods.
 */
package com.syrorio.classicrock.content.delegates;

import com.syrorio.classicrock.content.IContent;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;

/**
 * Keeps a content's ready state and dispatches the content to its handlers on each change, on
 * the thread that makes the change.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {

    private final IContent _content;
    private final Signal<IContent> _readyToDisplaySignal;
    /**
     * Volatile so a reader on another thread sees the latest state; every content starts
     * NOT_READY.
     */
    private volatile ReadyState _readyState = ReadyState.NOT_READY;

    public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory) {
        _content = content;
        _readyToDisplaySignal = signalFactory.createSignal();
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState) {
        // Setting the state it already has dispatches nothing.
        if (_readyState != readyState) {
            _readyState = readyState;
            _readyToDisplaySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.remove(handler);
    }
}

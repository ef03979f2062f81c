package com.syrorio.classicrock.signal;

import java.util.ArrayList;
import java.util.List;

/**
 * A signal dispatches a value to the handlers added to it. Handlers may be added and removed
 * from any thread, also while a dispatch runs; a dispatch reaches the handlers added before it.
 *
 * @param <T> The type of the value dispatched.
 */
public class Signal<T> {

    /**
     * Receives the values that a signal dispatches.
     */
    public interface Handler<T> {
        void onDispatch(T object);
    }

    private final List<Handler<T>> _handlers = new ArrayList<Handler<T>>();
    private final List<Handler<T>> _onceHandlers = new ArrayList<Handler<T>>();

    public synchronized void add(Handler<T> handler) {
        if (handler != null && !_handlers.contains(handler)) {
            _handlers.add(handler);
        }
    }

    /**
     * Adds a handler that is removed after the first dispatch that reaches it.
     */
    public synchronized void addOnce(Handler<T> handler) {
        add(handler);
        if (handler != null && !_onceHandlers.contains(handler)) {
            _onceHandlers.add(handler);
        }
    }

    /**
     * Removes the handler; a null handler, or one that was never added, is ignored.
     */
    public synchronized void remove(Handler<T> handler) {
        _handlers.remove(handler);
        _onceHandlers.remove(handler);
    }

    public void dispatch(T object) {
        List<Handler<T>> handlers;
        synchronized (this) {
            handlers = new ArrayList<Handler<T>>(_handlers);
            _handlers.removeAll(_onceHandlers);
            _onceHandlers.clear();
        }
        for (Handler<T> handler : handlers) {
            handler.onDispatch(object);
        }
    }
}

/*
 * Creates a new Signal with no handlers, of any value type, on each call.
 */
package com.syrorio.classicrock.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes signals.
 */
@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {
    }

    public <T> Signal<T> createSignal() {
        return new Signal<T>();
    }
}

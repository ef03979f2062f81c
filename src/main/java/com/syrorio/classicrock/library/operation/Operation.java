package com.syrorio.classicrock.library.operation;

import com.syrorio.classicrock.signal.Signal;

import java.util.concurrent.Executor;

/**
 * A piece of work that runs once on an executor. When it ends, whether it succeeded, failed or
 * was cancelled, the work done signal dispatches the operation.
 *
 * @param <P> The type of the operation's progress.
 */
public abstract class Operation<P> {

    /**
     * Thrown by a second start of the same operation.
     */
    public static class DoubleStartException extends Exception {
        public DoubleStartException() {
            super("The operation was started already");
        }
    }

    private final Signal<Operation<P>> _workDoneSignal = new Signal<Operation<P>>();
    private boolean _started = false;
    private volatile boolean _cancelled = false;
    private volatile Throwable _throwable = null;

    public synchronized void start(Executor executor) throws DoubleStartException {
        if (_started) {
            throw new DoubleStartException();
        }
        _started = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!_cancelled) {
                        work();
                    }
                } catch (Throwable throwable) {
                    _throwable = throwable;
                }
                _workDoneSignal.dispatch(Operation.this);
            }
        });
    }

    /**
     * Asks the operation to stop; the work checks {@link #isCancelled()} between its steps.
     */
    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    /**
     * @return What made the operation fail, or null.
     */
    public Throwable getThrowable() {
        return _throwable;
    }

    public Signal<Operation<P>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    /**
     * The operation's work, run on the executor that started it.
     */
    protected abstract void work() throws Exception;
}

/*
 * Keeps the label and result of a suspended CallbackRunnable.invokeCallback call; each resume
 * re-enters that method with this object.
 */
package app.schedule;

import continuations.ContinuationImpl;

import coroutines.Continuation;

public final class OwnerLoadContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    /**
     * The runnable whose invokeCallback is resumed; it is set once at construction.
     */
    public final CallbackRunnable callbackRunnable;

    public OwnerLoadContinuation(CallbackRunnable callbackRunnable, Continuation continuation) {
        super(continuation);
        this.callbackRunnable = callbackRunnable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.callbackRunnable.invokeCallback(null, this);
    }
}

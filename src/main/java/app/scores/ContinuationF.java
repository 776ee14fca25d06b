/*
 * Suspension state for SessionIdProvider.generateLogCounter, with an int index slot.
 */
package app.scores;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationF extends ContinuationImpl {
    public int index;
    public Object result;
    public int label;
    public final SessionIdProvider sessionIdProvider;

    public ContinuationF(SessionIdProvider sessionIdProvider, ContinuationImpl continuation) {
        super(continuation);
        this.sessionIdProvider = sessionIdProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming stores the value and sets the top bit of label. It then calls
        // generateLogCounter again with this object, passing its result straight back.
        return this.sessionIdProvider.generateLogCounter(this);
    }
}

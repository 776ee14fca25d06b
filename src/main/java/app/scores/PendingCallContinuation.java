/*
 * Suspension state that runs a PendingOperation again when resumed. It stores the resumed value,
 * sets the top bit of label, and calls operation.invoke with a null first argument and itself as
 * the continuation.
 */
package app.scores;

import app.pending.PendingOperation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PendingCallContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PendingOperation operation;

    public PendingCallContinuation(PendingOperation operation, Continuation continuation) {
        super(continuation);
        this.operation = operation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.operation.invoke(null, this);
    }
}

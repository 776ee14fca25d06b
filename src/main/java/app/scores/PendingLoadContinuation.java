/*
 * Suspension state for a PendingOperation: on resume it saves the value in result and flags label
 * with its top bit. It then returns whatever operation.invoke yields for a null first argument and
 * this continuation.
 */
package app.scores;

import app.pending.PendingOperation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PendingLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PendingOperation operation;

    public PendingLoadContinuation(PendingOperation operation, Continuation continuation) {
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

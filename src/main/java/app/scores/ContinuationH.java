/*
 * Suspension state for SessionIdProvider.createSessionId, with a String key slot.
 */
package app.scores;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationH extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final SessionIdProvider sessionIdProvider;

    public ContinuationH(SessionIdProvider sessionIdProvider, ContinuationImpl continuation) {
        super(continuation);
        this.sessionIdProvider = sessionIdProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming stores the value and sets the top bit of label. It then calls createSessionId
        // again with this object, returning its result directly.
        return this.sessionIdProvider.createSessionId(this);
    }
}

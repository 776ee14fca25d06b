/*
 * Suspension state for SessionIdProvider.initSession, with a stepOwner slot holding a provider.
 */
package app.scores;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationI extends ContinuationImpl {
    public SessionIdProvider stepOwner;
    public Object result;
    public int label;
    public final SessionIdProvider sessionIdProvider;

    public ContinuationI(SessionIdProvider sessionIdProvider, ContinuationImpl continuation) {
        super(continuation);
        this.sessionIdProvider = sessionIdProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming stores the value and sets the top bit of label. It then calls initSession again
        // with this object and returns that call's result unchanged.
        return this.sessionIdProvider.initSession(this);
    }
}

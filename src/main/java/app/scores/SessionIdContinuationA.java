/*
 * Resumes SessionIdProvider2.createSessionId, keeping a String in L$0 across its suspension. A
 * suspension marker passes straight back; any other result is a raw String wrapped into a
 * SessionId with box_impl.
 */
package app.scores;

import com.selterex.domain.model.config.SessionId;
import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;

public final class SessionIdContinuationA extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final SessionIdProvider2 this$0;

    public SessionIdContinuationA(SessionIdProvider2 owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object $result1 = this.this$0.createSessionId(this);
        // The marker must be checked first, since casting it to String would throw
        // ClassCastException.
        if ($result1 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return $result1;
        } else {
            return SessionId.box_impl((String) $result1);
        }
    }
}

/*
 * Resumes SessionIdProvider2.getSessionId after a suspension; the method's result is either the
 * suspension marker, returned as is, or a plain String that box_impl wraps into a SessionId for
 * the waiting caller.
 */
package app.scores;

import com.selterex.domain.model.config.SessionId;
import continuations.ContinuationImpl;
import intrinsics.CoroutineSingletons;

public final class SessionIdContinuationB extends ContinuationImpl {
    public Object result;
    public int label;
    public final SessionIdProvider2 this$0;

    public SessionIdContinuationB(SessionIdProvider2 owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object $result1 = this.this$0.getSessionId(this);
        if ($result1 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return $result1;
        } else {
            // Wraps the plain String id so the value handed on is a SessionId object.
            return SessionId.box_impl((String) $result1);
        }
    }
}

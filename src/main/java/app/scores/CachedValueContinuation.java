/*
 * Holds the suspended state of PushTokenSync.refreshPushToken: L$0 and L$1 keep a PushTokenSync
 * and a String across the suspension, and invokeSuspend re-enters the static method with the owner
 * and itself.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class CachedValueContinuation extends ContinuationImpl {
    public PushTokenSync L$0;
    public String L$1;
    public Object result;
    public int label;
    public final PushTokenSync this$0;

    public CachedValueContinuation(PushTokenSync owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return PushTokenSync.refreshPushToken(this.this$0, this);
    }
}

/*
 * Saves a FeedItem in L$0 across a suspension of TipTracker.markTipSeen; on resumption it calls
 * that static method again, passing null for the middle argument and itself as continuation.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class ConfigContinuationB extends ContinuationImpl {
    public FeedItem L$0;
    public Object result;
    public int label;
    public final TipTracker this$0;

    public ConfigContinuationB(TipTracker owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return TipTracker.markTipSeen(this.this$0, null, this);
    }
}

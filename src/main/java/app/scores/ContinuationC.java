/*
 * Keeps a TipState in L$0 while TipTracker.loadTipState is suspended, and re-enters loadTipState
 * with itself after storing the resumed value in result.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class ContinuationC extends ContinuationImpl {
    public TipState L$0;
    public Object result;
    public int label;
    public final TipTracker this$0;

    public ContinuationC(TipTracker owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadTipState(this);
    }


}

/*
 * Carries the suspended state of the static ReviewPrompt.shouldShowReview, keeping one value of
 * any type in L$0, and resumes by calling shouldShowReview with the owner and itself.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class ContinuationJ extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final ReviewPrompt this$0;

    public ContinuationJ(ReviewPrompt owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ReviewPrompt.shouldShowReview(this.this$0, this);
    }

}

/*
 * Keeps the suspended state of ServerAlertProvider.maybeShowDialog; on resumption it stores the
 * delivered value in result and calls that method again with itself.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class AppUpdateCheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ServerAlertProvider this$0;

    public AppUpdateCheckContinuation(ServerAlertProvider owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label, leaving its lower bits untouched, which marks this object as
        // a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.maybeShowDialog(this);
    }
}

/*
 * Keeps the suspended state of ServerAlertProvider.maybeShowSheet, stores each resumed value in
 * result, and calls maybeShowSheet again with itself so it can continue.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class AppUpdateResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ServerAlertProvider this$0;

    public AppUpdateResumeContinuation(ServerAlertProvider owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.maybeShowSheet(this);
    }
}

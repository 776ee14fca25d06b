/*
 * Holds the state of a suspended StandingsViewModel.handleFailure call. On resume it stores the
 * value it was given, sets the top bit of label, and calls handleFailure again with itself, so
 * that the call can carry on from the label and fields saved here.
 */
package app.standings;

import app.suspend.impl.BaseContinuation;

public final class ResultContinuation extends BaseContinuation {
    public Throwable error;
    public Object result;
    public int label;
    public final StandingsViewModel owner;

    public ResultContinuation(StandingsViewModel standingsViewModel, BaseContinuation continuation) {
        super(continuation);
        this.owner = standingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StandingsViewModel.handleFailure(this.owner, null, this);
    }
}

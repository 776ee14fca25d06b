/*
 * Keeps the six lists and the label of a suspended ScheduleViewModel.buildSortedGames call so the
 * call can continue from the step where it stopped.
 */
package app.schedule;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ListBuildContinuation extends ContinuationImpl {

    public List firstList;

    public List secondList;

    public List thirdList;

    public List fourthList;

    public List fifthList;

    public List sixthList;

    public Object result;

    public int label;

    public final ScheduleViewModel viewModel;

    public ListBuildContinuation(ScheduleViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this label as a resume of an existing call, which the
        // coroutine convention uses to tell it apart from a fresh call before the bit is cleared.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.buildSortedGames(null, this);
    }
}

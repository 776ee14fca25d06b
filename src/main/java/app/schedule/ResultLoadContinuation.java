/*
 * Holds only the result and label of a suspended ScheduleViewModel.computeRefreshDelay call,
 * because that method keeps no other locals across suspension.
 */
package app.schedule;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultLoadContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final ScheduleViewModel viewModel;

    public ResultLoadContinuation(ScheduleViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.computeRefreshDelay(this);
    }
}

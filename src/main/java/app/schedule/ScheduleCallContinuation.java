package app.schedule;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the label and result for a suspended ScheduleViewModel.hasGameSoon call, which keeps no
 * other locals across suspension.
 */
public final class ScheduleCallContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final ScheduleViewModel viewModel;

    public ScheduleCallContinuation(ScheduleViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.hasGameSoon(this);
    }
}

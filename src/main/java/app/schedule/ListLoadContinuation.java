/*
 * Keeps one list and the label of a suspended ScheduleViewModel.addStatusBanner call; each resume
 * stores the incoming value and re-enters that method with this object.
 */
package app.schedule;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ListLoadContinuation extends ContinuationImpl {

    public List list;

    public Object result;

    public int label;

    public final ScheduleViewModel viewModel;

    public ListLoadContinuation(ScheduleViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.addStatusBanner(null, this);
    }
}

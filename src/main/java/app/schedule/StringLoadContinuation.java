package app.schedule;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Resumption state for sortGames (the games mapped to cards, safely). It keeps the current item,
 * the iterator and the output collections, so the mapping loop resumes at the element where it
 * suspended.
 */
public final class StringLoadContinuation extends ContinuationImpl {

    public int secondInt;

    public Object result;

    public int label;

    public List list;

    public String text;

    public Collection firstCollection;

    public Object item;

    public Iterator iterator;

    public Collection secondCollection;

    public Collection thirdCollection;

    public boolean flag;

    public int firstInt;

    public final ScheduleViewModel viewModel;

    public StringLoadContinuation(ScheduleViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.sortGames(null, false, null, this);
    }
}

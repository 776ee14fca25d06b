/*
 * Stores the locals of a suspended buildGameSections call so its nested loops can resume
 * mid-iteration. These are seven lists, two maps, three iterators each paired with a target
 * collection, and six int counters.
 */
package app.schedule;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScheduleBuildContinuation extends ContinuationImpl {

    /**
     * Each iterator is saved live, so resuming continues with the next element instead of
     * restarting the loop.
     */
    public Iterator secondIterator;

    public List sixthList;

    public List seventhList;

    public Collection secondCollection;

    public Iterator thirdIterator;

    public Collection thirdCollection;

    public int firstInt;

    public int secondInt;

    public int thirdInt;

    public int fourthInt;

    public int fifthInt;

    public int sixthInt;

    public Object result;

    public int label;

    public List firstList;

    public List secondList;

    public List thirdList;

    public List fourthList;

    public Map firstMap;

    public Map secondMap;

    public List fifthList;

    public Iterator firstIterator;

    public Collection firstCollection;

    public final ScheduleViewModel viewModel;

    public ScheduleBuildContinuation(ScheduleViewModel scheduleViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = scheduleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells buildGameSections that this is a resume rather than a new call.
        this.label |= Integer.MIN_VALUE;
        // Re-enters buildGameSections with this object, which carries both the saved locals and
        // the resumed result.
        return this.viewModel.buildGameSections(null, null, this);
    }
}

package app.standings;

import app.suspend.impl.BaseContinuation;

import java.util.Iterator;
import java.util.List;

/**
 * Holds the state of a suspended StandingsViewModel.buildTabs call. The two ints, the lists, the
 * iterator and the string keep the work in progress across suspension. On resume it stores the
 * value, sets the top bit of label and calls buildTabs again with itself.
 */
public final class SectionsContinuation extends BaseContinuation {
    public int I$0;
    public int I$1;
    public List L$0;
    public List L$1;
    public Iterator L$2;
    public String L$3;
    public List L$4;
    public final StandingsViewModel owner;
    public Object result;
    public int label;

    public SectionsContinuation(StandingsViewModel standingsViewModel, BaseContinuation continuation) {
        super(continuation);
        this.owner = standingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StandingsViewModel.buildTabs(this.owner, null, this);
    }
}

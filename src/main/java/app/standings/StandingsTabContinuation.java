/*
 * Holds the state of a suspended owner.loadTab call, keeping a StandingsTab, AppStrings, an int
 * and a flag across suspension. On resume it records the value, sets the top bit of label and
 * calls loadTab on the owner again with itself.
 */
package app.standings;

import app.scores.AppStrings;
import app.suspend.impl.BaseContinuation;

import com.selterex.domain.response.StandingsTab;

public final class StandingsTabContinuation extends BaseContinuation {
    public int I$0;
    public boolean Z$0;
    public StandingsTab L$0;
    public AppStrings L$1;
    public final StandingsViewModel owner;
    public Object result;
    public int label;

    public StandingsTabContinuation(StandingsViewModel standingsViewModel, BaseContinuation continuation) {
        super(continuation);
        this.owner = standingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadTab(null, this);
    }
}

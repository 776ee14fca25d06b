/*
 * One suspend-lambda class with two behaviours chosen by $Kind. Kind 0 loads college or regular
 * teams for a TeamListHolder, sorts them, stores the result in the holder's teams and publishes it
 * to teamsFlow. Kind 1 applies an AppPreferences key and a flag to a LoadResult. Each run goes
 * through create, which builds a fresh instance for the call, then invokeSuspend; neither branch
 * suspends, so invoke finishes the work before returning.
 */
package app.scores;

import listing.ListFilter;
import scope.CoroutineScope;
import flow.StateFlowImpl;
import prefstore.LoadResult;
import results.ResultKt;
import app.repository.TeamRepository;
import app.schedule.ChainedComparator;
import app.settings2.AppPreferences;
import stdlib.Unit;
import collectionutil.CollectionUtils;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import continuations.SuspendLambda;
import functions.Function2;
import unnamed.ViewModelCallbackDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class LoadListCoroutine extends SuspendLambda implements Function2 {
    /**
     * 0 for the team loader, 1 for the preference applier; fixed by whichever constructor was
     * used.
     */
    public final int $Kind;
    /**
     * The TeamListHolder for kind 0; for kind 1 it is the LoadResult, set only by create.
     */
    public Object target;
    public final boolean flag;
    public final Object input;

    public LoadListCoroutine(AppPreferences target, boolean flag, Continuation completion) {
        super(2, completion);
        this.$Kind = 1;
        this.input = target;
        this.flag = flag;
    }

    public LoadListCoroutine(TeamListHolder target, ViewModelCallbackDispatcher input, boolean flag, Continuation completion) {
        super(2, completion);
        this.$Kind = 0;
        this.target = target;
        this.input = input;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.$Kind) {
            case 0:
                return new LoadListCoroutine((TeamListHolder) this.target, (ViewModelCallbackDispatcher) this.input, this.flag, completion);

            default: {
                LoadListCoroutine coroutine = new LoadListCoroutine((AppPreferences) this.input, this.flag, completion);
                // The incoming value becomes the target LoadResult for kind 1; kind 0 ignores it
                // because its target came from its constructor.
                coroutine.target = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$Kind) {
            case 0: {
                // The first argument must be a CoroutineScope for kind 0 and a LoadResult for kind
                // 1, or the cast throws.
                LoadListCoroutine coroutine = (LoadListCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                // The return value of invokeSuspend is ignored and Unit is returned, so callers
                // never see a suspension marker.
                coroutine.invokeSuspend(unit);
                return unit;
            }

            default: {
                LoadListCoroutine coroutine = (LoadListCoroutine) this.create((LoadResult) p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Unit unit = Unit.INSTANCE;
        switch (this.$Kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed value is a failure; coming from invoke it is always
                // Unit.
                ResultKt.throwOnFailure($result);
                TeamListHolder this$0 = (TeamListHolder) this.target;
                // The dispatcher is stored on the holder as teamsJob before sorting, so the
                // comparator and the holder refer to the same object.
                ViewModelCallbackDispatcher dispatcher = this$0.teamsJob = (ViewModelCallbackDispatcher) this.input;
                TeamRepository teamRepository = this$0.teamRepository;
                // flag true selects college teams, false the regular list.
                ArrayList list = this.flag ? teamRepository.getCollegeTeams() : teamRepository.getTeams();
                ListFilter filter = new ListFilter(this$0, 12);
                List sorted = this$0.teams = CollectionUtils.sortWith(new ChainedComparator(filter, dispatcher, 4), list);
                StateFlowImpl mutableStateFlow = this$0.teamsFlow;
                mutableStateFlow.getClass();
                // Runs after teams is assigned, so teams already holds the list the flow now
                // carries.
                mutableStateFlow.updateState(null, sorted);
                return unit;
            }

            default: {
                LoadResult result = (LoadResult) this.target;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                result.apply(((AppPreferences) this.input).preferenceKey, this.flag);
                return unit;
            }
        }
    }
}

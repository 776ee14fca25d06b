/*
 * Runs small completion handlers that patch view-model state after loading ends. Most check
 * whether the loaded list is empty and, if so, republish the state with an empty-state message;
 * others reset an ad flag, log a failed ad request, raise a shared boolean or clear a loading
 * flag. Each handler is a SuspendLambda whose kind selects the body. invoke builds a fresh job
 * bound to the same captured value and the given continuation and runs its body at once, so no
 * body suspends and every call returns Unit.
 */
package app.standings

import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameType
import com.sports.schedules.football.ncaa.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import AdLogger
import AdState
import DraftFilterState
import GameInjuriesState
import InjuryViewModel
import ItemList
import LegendState
import LegendViewModel
import NewsViewModel
import RosterState
import RosterViewModel
import ZenroTiaState
import ZenroTiaViewModel
import TeamRosterState
import TeamRosterViewModel
import TeamStandingsState
import TeamStandingsViewModel
import TeamStatsState
import TeamStatsViewModel

/** Suspend bodies that fill in empty-state messages once loading finishes; [kind] selects the body. */
class StandingsLoadingJob : SuspendLambda, (Any?, Any?, Any?) -> Any? {

    /**
     * Chooses the body in both invoke and invokeSuspend. Values 0 to 9 each have their own branch,
     * and any other value falls to the NewsViewModel branch.
     */
    val kind: Int

    /**
     * The value the chosen body works on: a view model, a BooleanRef or, for kind 6, the failure.
     * invoke copies it into each new job.
     */
    var captured: Any? = null

    /**
     * Always produces kind 6; captured stays null until invoke sets it to the failure.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        kind = 6
    }

    constructor(captured: Any?, completion: Continuation<Any?>?, kind: Int) : super(3, completion) {
        this.kind = kind
        this.captured = captured
    }

    /**
     * collector is never read, and cause matters only for kind 6. The value passed into
     * invokeSuspend is ignored by every branch.
     */
    override fun invoke(collector: Any?, cause: Any?, continuation: Any?): Any? {
        return when (kind) {
            0 -> {
                val job = StandingsLoadingJob(captured as StandingsViewModel, continuation as Continuation<Any?>, 0)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            1 -> {
                val job = StandingsLoadingJob(captured as TeamRosterViewModel, continuation as Continuation<Any?>, 1)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            2 -> {
                val job = StandingsLoadingJob(captured as ZenroTiaViewModel, continuation as Continuation<Any?>, 2)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            3 -> {
                val job = StandingsLoadingJob(captured as RosterViewModel, continuation as Continuation<Any?>, 3)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            4 -> {
                val job = StandingsLoadingJob(captured as TeamStandingsViewModel, continuation as Continuation<Any?>, 4)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            5 -> {
                val job = StandingsLoadingJob(captured as TeamStatsViewModel, continuation as Continuation<Any?>, 5)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            6 -> {
                // The logging job takes the failure from cause rather than from this job's
                // captured value.
                val job = StandingsLoadingJob(3, continuation as Continuation<Any?>)
                job.captured = cause as Throwable
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            7 -> {
                val job = StandingsLoadingJob(captured as Ref.BooleanRef, continuation as Continuation<Any?>, 7)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            8 -> {
                val job = StandingsLoadingJob(captured as InjuryViewModel, continuation as Continuation<Any?>, 8)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            9 -> {
                val job = StandingsLoadingJob(captured as LegendViewModel, continuation as Continuation<Any?>, 9)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
            else -> {
                val job = StandingsLoadingJob(captured as NewsViewModel, continuation as Continuation<Any?>, 10)
                job.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // Publishes AdState(false) unconditionally, whatever the current value.
                val adStateFlow = (captured as StandingsViewModel).adState
                val adState = AdState(false)
                adStateFlow.value = adState
                return Unit
            }
            1 -> {
                val viewModel = captured as TeamRosterViewModel
                val lineupState = viewModel.state
                // Reads the current value through state but writes through mutableState, and only
                // when no items were loaded; a non-empty list leaves the state untouched.
                if ((lineupState.value as TeamRosterState).items.isEmpty()) {
                    val mutableState = viewModel.mutableState
                    val newState = TeamRosterState.withEmpty((lineupState.value as TeamRosterState), viewModel.emptyMessage)
                    mutableState.value = newState
                }
                return Unit
            }
            2 -> {
                val viewModel = captured as ZenroTiaViewModel
                val alertManager = viewModel.state
                if ((alertManager.value as ZenroTiaState).items.isEmpty()) {
                    val feed = viewModel.mutableState
                    val value = alertManager.value as ZenroTiaState
                    val emptyMessage = R.string.team_empty_news
                    val items = value.items
                    // Keeps the loaded items and swaps in the team news empty message.
                    val newState = ZenroTiaState(items, emptyMessage)
                    feed.value = newState
                }
                return Unit
            }
            3 -> {
                val viewModel = captured as RosterViewModel
                val barState = viewModel.state
                if ((barState.value as RosterState).items.isEmpty()) {
                    val mutableState = viewModel.mutableState
                    val newState = RosterState.withEmptyState((barState.value as RosterState), viewModel.emptyMessage)
                    mutableState.value = newState
                }
                return Unit
            }
            4 -> {
                val viewModel = captured as TeamStandingsViewModel
                // The emptiness check reads state, while the rebuilt value starts from
                // mutableState.value, keeping its table and setting the empty-standings message.
                if ((viewModel.state.value as TeamStandingsState).scrollableTableState.rows.isEmpty()) {
                    val mutableState = viewModel.mutableState
                    val value = mutableState.value as TeamStandingsState
                    val emptyMessage = R.string.empty_standings
                    val tableState = value.scrollableTableState
                    mutableState.value = TeamStandingsState(tableState, emptyMessage)
                }
                return Unit
            }
            5 -> {
                val viewModel = captured as TeamStatsViewModel
                val alertManager = viewModel.state
                if ((alertManager.value as TeamStatsState).items.isEmpty()) {
                    val leaderboard = viewModel.mutableState
                    val newState = TeamStatsState.withEmptyState((alertManager.value as TeamStatsState), viewModel.emptyMessage)
                    leaderboard.value = newState
                }
                return Unit
            }
            6 -> {
                // A null message is concatenated as the text null.
                AdLogger.log("APS Request unsuccessful: " + (captured as Throwable).message)
                return Unit
            }
            // Sets the flag shared with whoever created the BooleanRef; nothing else changes.
            7 -> {
                (captured as Ref.BooleanRef).element = true
                return Unit
            }
            8 -> {
                val viewModel = captured as InjuryViewModel
                val alertManager = viewModel.state
                if ((alertManager.value as GameInjuriesState).items.isEmpty()) {
                    val injuryEmpty = viewModel.mutableState
                    val value = alertManager.value as GameInjuriesState
                    val game = viewModel.gameDetails.game.value as Game?
                    val gameType: GameType? = game?.gameType
                    // Preseason games get their own message. Any other type, or no game loaded yet
                    // (a null gameType), gets the generic one.
                    val emptyMessage = when (gameType) {
                        GameType.PRESEASON -> R.string.no_injuries_preseason
                        else -> R.string.no_injuries_yet
                    }
                    val items = value.items
                    val loading = value.loading
                    // The items and the loading flag are kept as they were; only the message
                    // changes.
                    val newState = GameInjuriesState(items, emptyMessage, loading)
                    injuryEmpty.value = newState
                }
                return Unit
            }
            9 -> {
                val legendState = (captured as LegendViewModel).legendState
                val value = legendState.value as LegendState?
                var sections: ItemList? = null

                if (value != null) {
                    sections = value.sections
                }

                // A null state and an empty section list are both treated as empty.
                if (sections == null || sections.isEmpty()) {
                    val current = legendState.value as LegendState?
                    var newState: LegendState? = null
                    // With no current state the value written stays null; otherwise the sections
                    // are kept and the fixed text is attached.
                    if (current != null) {
                        newState = LegendState(current.sections, "Legend is currently unavailable")
                    }
                    legendState.value = newState
                }
                return Unit
            }
            else -> {
                val viewModel = captured as NewsViewModel
                val mutableState = viewModel.mutableState
                // Always clears the loading flag without looking at the loaded data; this branch
                // also catches any kind above 9.
                val newState = DraftFilterState.copyWithLoading(mutableState.value as DraftFilterState, false)
                mutableState.value = newState
                return Unit
            }
        }
    }
}

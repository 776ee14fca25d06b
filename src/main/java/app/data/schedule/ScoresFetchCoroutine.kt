/*
 * Groups standalone suspend helpers that keep no state in the class; each one works only on the
 * objects passed in. The fetch helpers wrap a single API call in runCatching, so callers get a
 * Result instead of an exception. The other helpers read and write state owned by their arguments:
 * a list's scroll position, exposure fields on a view, a shared counter and channel for merged
 * flows, alert controllers, view-model state and a team records store with its request tracker.
 * Several of them suspend with delay or withContext before they write results back.
 */
package app.data.schedule

import alerts.AlertDialogController
import alerts.AlertSheetController
import android.graphics.Rect
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.player.details.PlayerDetailResponse
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.model.schedule.SeasonSchedule
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.TeamSeasonStatsResponse
import com.selterex.domain.response.InjuriesResponse
import feed.ListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import lists.isIndexInRange
import records.TeamRecordsStore
import scroll.ScrollTarget
import selection.SelectionViewModel
import teams.TeamsViewModel
import util.AppLog
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class ScoresFetchCoroutine {

    /**
     * An exception from the API call becomes a failed Result instead of propagating. The week, the
     * selected week's number and its game-type key are passed through unchanged.
     */
    suspend fun fetchInjuries(repository: ScheduleRepository, week: Int, selectedWeek: ScheduleWeek): Result<InjuriesResponse> = runCatching {
        repository.api.getInjuries(week, selectedWeek.number, selectedWeek.gameType.key)
    }

    suspend fun fetchPlayer(repository: PlayerRepository, playerId: Int, playerName: String): Result<PlayerDetailResponse> = runCatching {
        repository.api.getPlayerDetail(playerId, playerName)
    }

    /**
     * A null division sends a null key instead of failing.
     */
    suspend fun fetchBririRo(repository: ScheduleRepository, id: Int, division: CollegeDivision?): Result<PlayerBririRo> = runCatching {
        repository.api.getPlayerBririRo(id, division?.key)
    }

    suspend fun fetchSeasonSchedule(repository: TeamScheduleRepository, teamId: Int, teamSport: String): Result<SeasonSchedule> = runCatching {
        repository.api.getSeasonSchedule(teamId, teamSport)
    }

    /**
     * As with fetchBririRo, a null division is passed on as a null key.
     */
    suspend fun fetchTeamStats(repository: TeamStatsRepository, id: Int, division: CollegeDivision?): Result<TeamSeasonStatsResponse> = runCatching {
        repository.api.getTeamSeasonStats(id, division?.key)
    }

    // The first scroll jumps straight to the target; later ones wait briefly and animate.
    suspend fun scrollToTarget(target: ScrollTarget, firstScroll: Ref.BooleanRef, listState: D.E_2) {
        val index = target.index ?: return
        // Only a first request with a positive index jumps. With index 0 on the first scroll, the
        // flag stays set and the call takes the delayed path below.
        if (firstScroll.element && index > 0) {
            if (isIndexInRange(listState, index)) {
                D.E_2.j(listState, index)
            }
            firstScroll.element = false
            return
        }
        delay(150)
        // The range is checked again after the wait, so an index that is no longer in range is
        // dropped.
        if (!isIndexInRange(listState, index)) return
        D.E_2.f(listState, index)
    }

    suspend fun reportExposure(view: P4.U_2, obstructions: LinkedHashMap<Any?, Any?>, exposure: Int, rect: Rect) {
        // Each call replaces the cache wholesale instead of merging into it.
        view.obstructingViewCache.clear()
        view.obstructingViewCache.putAll(obstructions)
        // A change in either value alone triggers the update. For example, rect (0,0,100,50) with
        // offset (10,20) is stored as (10,20,110,70).
        if (exposure != view.exposure || rect != view.visibleRect) {
            view.exposure = exposure
            val visibleRect = view.visibleRect
            visibleRect.set(rect)
            visibleRect.offset(view.offset.x, view.offset.y)
            view.d?.h(view.exposure, view.visibleRect)
        }
        // The timestamp is recorded even when nothing changed.
        view.lastReportTime = System.currentTimeMillis()
        // With no update pending, the scheduled flag is cleared and no follow-up runs. Otherwise
        // the view is handed to e4.r_2.q after the delay.
        if (!view.needsExposureUpdate) {
            view.exposureScheduled = false
            return
        }
        delay(184)
        e4.r_2.q(view)
    }

    // Closes the channel once the last of the collected flows has finished.
    suspend fun collectAt(flows: Array<Flow<*>>, index: Int, remaining: AtomicInteger, channel: Tb.g_2) {
        // The finally block decrements the counter whether collection completes, throws or is
        // cancelled. With three flows and the counter started at 3, only the call that brings it
        // to 0 reaches channel.n.
        try {
            flows[index].collect(Vb.m_2(channel, index))
        } finally {
            if (remaining.decrementAndGet() == 0) {
                channel.n(null)
            }
        }
    }

    suspend fun showAlertDialog(controller: AlertDialogController) {
        // Settings are consulted only once the store actually has a dialog.
        val dialog = controller.alertStore.getAlertInfoDialog() ?: return
        if (controller.alertSettings.shouldShowDialog()) {
            controller.showDialog(dialog)
        }
    }

    suspend fun showAlertSheet(controller: AlertSheetController) {
        val sheet = controller.alertStore.getAlertInfoSheet() ?: return
        if (controller.alertSettings.shouldShowSheet()) {
            controller.showSheet(sheet)
        }
    }

    suspend fun addSelection(viewModel: SelectionViewModel, id: Int) {
        val store = viewModel.selectionStore
        val ids = store.getIds()
        // The new id is saved before the items are reloaded on the view model's dispatcher.
        store.saveIds(ids + id)
        val state = viewModel.state
        state.value = state.value.copy(withContext(viewModel.dispatcher) { viewModel.loadItems() })
    }

    suspend fun CoroutineScope.fetchTeamRecords(store: TeamRecordsStore) {
        val tracker = store.requestTracker
        // If a refresh is already running, this call returns at once instead of starting a second
        // request.
        if (tracker.isRunning()) return
        tracker.start()
        // On failure, the error is logged and the tracker entry removed, and the records value is
        // left as it was.
        val records = store.scheduleRepository.getTeamRecords().getOrElse { error ->
            AppLog.log(4, "refreshRecords", error, AppLog.tag(this))
            tracker.requests.remove("")
            return
        }
        // A key that does not parse as an Int becomes 0. When several keys map to the same Int,
        // the last entry wins.
        val recordsByTeam = records.mapKeys { (key, _) -> key.toIntOrNull() ?: 0 }
        store.records.value = recordsByTeam
        try {
            // Encoding runs on the IO dispatcher. A null result skips the cache save, but the
            // finally block still clears the tracker entry.
            val json = withContext(Dispatchers.IO) { store.serializer.encode(recordsByTeam) } ?: return
            store.cache.save("team-records", json)
        } finally {
            tracker.requests.remove("")
        }
    }

    suspend fun handleItemsResult(viewModel: ListViewModel, result: Result<List<Any?>>) {
        // The success path returns early, so only a failure empties the list and triggers a
        // refresh.
        result.onSuccess {
            viewModel.updateItems(it)
            return
        }
        viewModel.updateItems(emptyList())
        viewModel.refresher.refresh()
    }

    suspend fun refreshTeams(viewModel: TeamsViewModel, id: Int) {
        val state = viewModel.state
        state.value = state.value.copy(items = viewModel.buildItems(id))
    }

}

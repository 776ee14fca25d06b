/*
 * Implements many unrelated one-argument lambdas behind one Function1, selected by kind, with
 * three captured values cast to whatever each kind needs. Several kinds fill a LazyListScope for
 * the settings, team and play-by-play lists. Others register effects whose cleanup is a
 * DisposeCallback or a RemoveOnBackPressed value, or they build the navigation graph, add crash
 * report keys, swap image painters or launch a news selection. Callers must pass owner, captured
 * and extra in the order the chosen kind casts them, or invoke fails with a ClassCastException.
 */
package app.navigation.screens

import app.alarm.notify.SwitchLambda
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.dialog
import coil3.compose.AsyncImagePainter
import coil3.request.NullRequestDataException
import com.google.firebase.crashlytics.KeyValueBuilder
import com.selterex.app.navigation.Route
import com.selterex.app.navigation.deepLinks
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.app.analyticsValue
import com.selterex.domain.model.league.analyticsValue
import composeutil.bottomSheet
import effects.RemoveOnBackPressed
import app.bririro2.HomeViewModel
import app.events.AppInfo
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lifecycle.ResumePauseEffectObserver
import navtypes.alarmKeyNavType
import app.news.NewsViewModel
import app.baseball.players.Drive2
import app.baseball.players.Inning2
import playbyplay.InningHeader
import app.baseball.players.Period
import app.baseball.players.PeriodHeader
import app.baseball.players.Pitch2
import app.baseball.players.PlateInfo
import app.baseball.players.Play2
import playbyplay.PlayByPlayState
import playbyplay.PlayItem
import app.baseball.players.ScoreEvent
import routes.screen
import app.scores.AppViewModel
import app.scores.BuildAppInfo
import app.scores.PromptProviders
import selection.SelectionHandler
import app.settings.FavoriteTeamsViewModel
import app.settings.SettingsOptionTheme
import app.settings.TimeZoneOption
import app.settings.TimeZonePickerViewModel
import app.teamlist.TeamListState
import unnamed.DeepLinkHandler
import util.localeTag
import java.util.TimeZone

class NavGraphContent(
    private val owner: Any?,
    private val captured: Any?,
    private val extra: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    @OptIn(ExperimentalFoundationApi::class)
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(it: Any?): Any? = when (kind) {
        // Entering the effect adds the dialog entry to the tracker. The returned callback marks
        // its transition complete and removes it when the effect leaves.
        0 -> {
            val tracker = owner as SnapshotStateList<NavBackStackEntry>
            val entry = captured as NavBackStackEntry
            val dialogNavigator = extra as DialogNavigator
            tracker.add(entry)
            DisposeCallback(dialogNavigator, entry, tracker, DisposeCallback.DIALOG_PROGRESS)
        }
        1 -> {
            val items = owner as ImmutableList<SettingsOptionTheme>
            val viewModel = captured as FavoriteTeamsViewModel
            val onAction = extra as () -> Unit
            it as LazyListScope
            // Each team adds two items: one keyed by team id and one unkeyed divider, so three
            // teams give six items.
            items.forEach { team ->
                it.item(
                    key = team.id,
                    contentType = null,
                ) { FavoriteTeamItem(viewModel, team, onAction) }
                it.item(
                    contentType = null,
                ) { ListDivider() }
            }
        }
        2 -> {
            val items = owner as ImmutableList<TimeZoneOption>
            val viewModel = captured as TimeZonePickerViewModel
            val onAction = extra as () -> Unit
            it as LazyListScope
            items.forEach { tz ->
                val key = tz.timeZoneId ?: "time-zone-default"
                it.item(
                    key = key,
                    contentType = null,
                ) { TimeZoneItem(viewModel, tz, onAction) }
                it.item(
                    contentType = null,
                ) { ListDivider() }
            }
        }
        3 -> {
            val activity = owner as Activity
            // The handler is added as a new-intent listener only when the activity is an
            // AppCompatActivity. On any other Activity it is still built and passed to
            // RemoveOnBackPressed, whose value is returned.
            DeepLinkHandler(
                viewModel = captured as HomeViewModel,
                navController = extra as NavHostController,
            ).also { handler ->
                (activity as? AppCompatActivity)?.addOnNewIntentListener(handler)
            }.let { handler ->
                RemoveOnBackPressed(7, activity, handler)
            }
        }
        4 -> {
            val prompts = owner as PromptProviders
            val lifecycleValue = captured
            val navController = extra as NavHostController
            it as LifecycleResumePauseEffectScope
            // SwitchLambda is built with selector 9 around the lifecycle value and the nav
            // controller, and is handed to delayedRefresher as its block.
            val block = SwitchLambda(9, lifecycleValue, navController)
            // The launch uses the view model's scope rather than the effect scope, so its lifetime
            // follows the view model.
            prompts.viewModel.viewModelScope.launch {
                prompts.delayedRefresher(block)
            }
            // The pause or dispose result is empty, so nothing is cancelled when the effect
            // pauses.
            it.onPauseOrDispose { }
        }
        5 -> {
            val uiModel = owner as TeamListState
            val onAction = captured as (Any?) -> Unit
            val onSecondaryAction = extra as (Any?) -> Unit
            it as LazyListScope
            val itemsList = uiModel.items
            it.items(
                count = itemsList.size,
                key = itemsList::get,
            ) { index ->
                TeamListItem(uiModel, index, onSecondaryAction, onAction)
            }
            // The placeholder is always the last item, after all team rows, even when the list is
            // empty.
            it.item(
                contentType = null,
            ) { TeamListPlaceholder() }
        }
        6 -> {
            val typedItems = owner as AppInfo
            val context = captured as Context
            val viewModel = extra as AppViewModel
            it as KeyValueBuilder
            (typedItems as BuildAppInfo).let { info ->
                it.key("type", info.appType.analyticsValue)
                it.key("store", info.store.analyticsValue)
                it.key("league", info.app.analyticsValue)
                // TimeZone.getDefault() is read on each call, so a changed device zone shows up
                // the next time the keys are built.
                it.key("timezone", TimeZone.getDefault().id)
                it.key("locale", localeTag(context))
                it.key("ads_removed", viewModel.isAdsRemoved())
            }
        }
        7 -> {
            // The same Ref.ObjectRef is passed to several routes and the menu sheet, so each one
            // reads whatever element the ref holds at the time it reads it.
            val content = owner as Ref.ObjectRef<Any?>
            val onEvent = captured as (Any?) -> Unit
            val navController = extra as NavHostController
            val graph = it as NavGraphBuilder
            // Screens with deep links take them from each route's deepLinks list. Player,
            // BririRoDetails, TeamList, SelroTro and Settings pass an empty list and so have no
            // deep links here.
            graph.screen(Route.Screen.Schedule::class, Route.Screen.Schedule.deepLinks) {
                ScheduleRoute(content, navController, onEvent)
            }
            graph.screen(Route.Screen.Game::class, Route.Screen.Game.deepLinks) {
                GameRoute(onEvent, navController)
            }
            graph.screen(Route.Screen.Team::class, Route.Screen.Team.deepLinks) {
                TeamRoute(onEvent, navController)
            }
            graph.screen(Route.Screen.Player::class, emptyList()) {
                PlayerRoute(onEvent, navController)
            }
            graph.screen(Route.Screen.News::class, Route.Screen.News.deepLinks) {
                NewsRoute(content, onEvent)
            }
            graph.screen(Route.Screen.Standings::class, Route.Screen.Standings.deepLinks) {
                StandingsRoute(content, navController, onEvent)
            }
            graph.screen(Route.Screen.BririRo::class, Route.Screen.BririRo.deepLinks) {
                BririRoRoute(content, navController, onEvent)
            }
            graph.screen(Route.Screen.BririRoDetails::class, emptyList()) {
                BririRoDetailsRoute(onEvent, navController)
            }
            graph.screen(Route.Screen.TeamList::class, emptyList()) {
                TeamListRoute(onEvent, content, navController)
            }
            graph.screen(Route.Screen.Draft::class, Route.Screen.Draft.deepLinks) {
                DraftRoute(content, navController, onEvent)
            }
            graph.screen(Route.Screen.SelroTro::class, emptyList()) {
                SelroTroRoute(onEvent)
            }
            graph.screen(Route.Screen.Settings::class, emptyList()) {
                SettingsRoute(content, navController, onEvent)
            }
            // Bottom sheets take a map of custom navigation types. Only Notifications supplies
            // one, mapping AlarmKey to alarmKeyNavType so its route argument can be decoded.
            graph.bottomSheet(Route.Sheet.RemoveAds::class, emptyMap()) {
                RemoveAdsSheet(navController)
            }
            graph.bottomSheet(Route.Sheet.BaseballPlayDetails::class, emptyMap()) {
                BaseballPlayDetailsSheet(navController)
            }
            graph.bottomSheet(Route.Sheet.Menu::class, emptyMap()) {
                MenuSheet(content, navController)
            }
            graph.bottomSheet(Route.Sheet.Legend::class, emptyMap()) {
                LegendSheet()
            }
            graph.bottomSheet(Route.Sheet.ScheduleFilter::class, emptyMap()) {
                ScheduleFilterSheet(navController)
            }
            graph.bottomSheet(Route.Sheet.DraftFilter::class, emptyMap()) {
                DraftFilterSheet(navController)
            }
            graph.bottomSheet(Route.Sheet.ServerAlert::class, emptyMap()) {
                ServerAlertSheet(navController)
            }
            graph.bottomSheet(Route.Sheet.TimeZoneSelector::class, emptyMap()) {
                TimeZoneSelectorSheet(navController)
            }
            graph.bottomSheet(
                Route.Sheet.Notifications::class,
                mapOf(typeOf<AlarmKey>() to alarmKeyNavType),
            ) {
                NotificationsSheet(navController)
            }
            graph.bottomSheet(Route.Sheet.ThemeSelector::class, emptyMap()) {
                ThemeSelectorSheet(navController)
            }
            // The server alert dialog turns off the platform default width and system window
            // fitting, so its content sets its own width and its layout near the system bars.
            graph.dialog<Route.Dialog.ServerAlert>(
                dialogProperties = DialogProperties(
                    usePlatformDefaultWidth = false,
                    decorFitsSystemWindows = false,
                ),
            ) {
                ServerAlertDialog(navController)
            }
            Unit
        }
        8 -> {
            val lifecycleOwner = owner as LifecycleOwner
            val effectScope = captured as LifecycleResumePauseEffectScope
            val effects = extra as (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult
            // The ref is shared between the observer and the returned callback, so dispose reads
            // whatever result the ref holds at that moment.
            val effectResult = Ref.ObjectRef<LifecyclePauseOrDisposeEffectResult?>()
            val observer = ResumePauseEffectObserver(effectScope, effectResult, effects)
            // The returned DisposeCallback removes this same observer from the same lifecycle.
            lifecycleOwner.lifecycle.addObserver(observer)
            DisposeCallback(lifecycleOwner, observer, effectResult, DisposeCallback.LIFECYCLE_OBSERVER)
        }
        9 -> {
            val uiItems = owner as PlayByPlayState
            val onPlateClick = captured as (Any?) -> Unit
            val onPlayClick = extra as (Any?) -> Unit
            it as LazyListScope
            // Every row, headers included, is followed by an unkeyed divider, so n rows give 2n
            // items.
            for (rowModel in uiItems.rows) {
                when (rowModel) {
                    is InningHeader -> {
                        // InningHeader, Inning2, PeriodHeader and Period render as sticky headers
                        // through HeaderItem with contentType "header". PlayItem, Drive2 and
                        // ScoreEvent share "play" through ScoreItemRow, so Compose can reuse
                        // compositions across those row types.
                        it.stickyHeader(
                            key = rowModel.id,
                            contentType = "header",
                        ) { HeaderItem(rowModel) }
                    }
                    is PlayItem -> {
                        it.item(
                            key = rowModel.id,
                            contentType = "play",
                        ) { ScoreItemRow(rowModel) }
                    }
                    is Inning2 -> {
                        it.stickyHeader(
                            key = rowModel.id,
                            contentType = "header",
                        ) { HeaderItem(rowModel) }
                    }
                    is PlateInfo -> {
                        it.item(
                            key = rowModel.id,
                            contentType = "plate",
                        ) { PlateRow(rowModel, onPlateClick) }
                    }
                    is Pitch2 -> {
                        it.item(
                            key = rowModel.id,
                            contentType = "pitch",
                        ) { PitchRow(rowModel) }
                    }
                    is Play2 -> {
                        // Only Play2 rows receive the whole state. Only Play2 and PlateInfo rows
                        // receive a click callback, each its own.
                        it.item(
                            key = rowModel.id,
                            contentType = "play",
                        ) { PlayRow(rowModel, uiItems, onPlayClick) }
                    }
                    is PeriodHeader -> {
                        it.stickyHeader(
                            key = rowModel.id,
                            contentType = "header",
                        ) { HeaderItem(rowModel) }
                    }
                    is Drive2 -> {
                        it.item(
                            key = rowModel.id,
                            contentType = "play",
                        ) { ScoreItemRow(rowModel) }
                    }
                    is Period -> {
                        it.stickyHeader(
                            key = rowModel.id,
                            contentType = "header",
                        ) { HeaderItem(rowModel) }
                    }
                    is ScoreEvent -> {
                        it.item(
                            key = rowModel.id,
                            contentType = "play",
                        ) { ScoreItemRow(rowModel) }
                    }
                }
                it.item(
                    contentType = null,
                ) { ListDivider() }
            }
            Unit
        }
        10 -> {
            val localPainter = owner as Painter?
            val smallPainter = captured as Painter?
            val largePainter = extra as Painter?
            when (val state = it as AsyncImagePainter.State) {
                is AsyncImagePainter.State.Loading ->
                    if (localPainter != null) AsyncImagePainter.State.Loading(localPainter) else state
                is AsyncImagePainter.State.Error -> {
                    // A NullRequestDataException means the image request had null data, and that
                    // case uses smallPainter. Any other error uses largePainter, and both keep the
                    // original error result.
                    if (state.result.throwable is NullRequestDataException) {
                        if (smallPainter != null) AsyncImagePainter.State.Error(smallPainter, state.result) else state
                    } else {
                        if (largePainter != null) AsyncImagePainter.State.Error(largePainter, state.result) else state
                    }
                }
                else -> state
            }
        }
        else -> {
            val scope = owner as CoroutineScope
            val viewModel = captured as NewsViewModel
            val handler = extra as SelectionHandler
            val selection = it as String
            // The selection is forwarded in a new coroutine, so invoke returns Unit at once
            // without waiting for userSelection.
            scope.launch {
                viewModel.userSelection(handler, selection)
            }
            Unit
        }
    }
}

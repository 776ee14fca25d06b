/*
 * Picks what to draw for the current screen state. Each state type goes to a titled section, a
 * content card or its own screen, with the top bar icon, title and trailing buttons chosen per
 * type. Callbacks are passed on unchanged, except the alarm callback, which is wrapped so each
 * alarm screen gets a one-argument callback with its own fixed second value.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.navigation.screens.AlarmScreenState
import app.navigation.screens.BackScreenState
import app.navigation.screens.DraftScreenState
import app.navigation.screens.ScheduleScreenState
import team.screen.ScreenState
import app.navigation.screens.StandingsScreenState
import team.screen.TeamScreenState
import app.navigation.screens.TeamStatsScreenState
import app.navigation.screens.TeamsScreenState
import app.navigation.screens.TitledScreenState
import app.ui.topbar.showContentCard
import app.ui.topbar.showTitledSection
import com.sports.schedules.football.ncaa.R

/**
 * A null state draws nothing, and all navigation goes through the tap callbacks, which this
 * function only forwards.
 */
@Composable
fun showScreenContent(
    screenState: ScreenState?,
    onMenuTap: () -> Unit,
    onBackTap: () -> Unit,
    onAlarmTap: Function2<Alarm.id, Int, Unit>,
    onDraftFilterTap: () -> Unit,
    onScheduleFilterTap: () -> Unit,
    onStatLeaderOptionSelection: Function1<StatLeader.id, Unit>,
    onSubDivisionOptionSelection: Function1<Division, Unit>
) {
    // Branches are tested top to bottom, so a state matching several types takes the first one,
    // with StandingsScreenState tried before TitledScreenState; titled states show tabs but no top
    // bar, while teams states show neither.
    when (screenState) {
        is StandingsScreenState -> showTitledSection(
            { MenuButton(onMenuTap) }, title = stringResource(screenState.titleId),
            showTopBar = screenState.showTopBar, showTabs = screenState.showHomeTabs
        )
        null -> { }
        is TitledScreenState -> showTitledSection(
            { BackButton(onBackTap) }, title = screenState.title,
            showTopBar = false, showTabs = true
        )
        is TeamsScreenState -> showTitledSection(
            { TeamsNavigationIcon(screenState, onBackTap, onMenuTap) }, title = stringResource(id = R.string.teams),
            showTopBar = false, showTabs = false
        )
        is DraftScreenState -> showContentCard(
            topBar = { MenuButton(onMenuTap) }, title = stringResource(id = R.string.draft),
            showPlayoffsButton = true, trailingButtons = listOf<@Composable () -> Unit>(
                { AppIconButton(onDraftFilterTap, AppIcon.RoundedFilter.icon) }
            )
        )
        is ScheduleScreenState -> ScheduleScreen(
            screenState, onMenuTap, onScheduleFilterTap
        )
        is BackScreenState -> BackScreen(screenState, onBackTap)
        is AlarmScreenState -> {
            // Remembered per onAlarmTap so the screen gets a stable callback
            val onAlarmSelected = remember(onAlarmTap) { { id: Alarm.id -> onAlarmTap(id, 0) } }
            AlarmScreen(
                screenState, onBackTap, onAlarmSelected
            )
        }
        is TeamScreenState -> {
            // Same wrapping as the alarm screen but with 1, so an alarm id picked here reaches
            // onAlarmTap(id, 1) rather than onAlarmTap(id, 0).
            val onAlarmSelected = remember(onAlarmTap) { { id: Alarm.id -> onAlarmTap(id, 1) } }
            DetailScreen(screenState, onBackTap, onAlarmSelected)
        }
        is TeamStatsScreenState -> TeamStatsScreen(
            screenState, onMenuTap, onStatLeaderOptionSelection,
            onSubDivisionOptionSelection
        )
    }
}

/*
 * Builds the app's navigation graph: AppNavHost hosts a NavHost with no enter or exit animations
 * and hands it to navGraphContent, which binds each typed route class to a screen, bottom sheet or
 * dialog. One TopBarState holder is created in AppNavHost and passed into the graph together with
 * the onTopBarStateChange callback and the controller, so a screen either writes that holder or
 * pushes its state upward. Routes whose arguments use custom types register a NavType here, for
 * TeamTab and AlarmKey.
 */
package app.config

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.dialog
import androidx.compose.ui.window.DialogProperties
import app.alerts.ServerAlertDialog
import app.alerts.ServerAlertSheet
import app.alarm.notify.NotificationsSheet
import app.bririro.BririRoDetailsRoute
import app.draft.DraftRoute
import app.game.GameRoute
import app.legend.LegendSheet
import app.navigation.screens.MenuSheet
import app.news.NewsRoute
import app.player.PlayerRoute
import app.navigation.screens.RemoveAdsSheet
import app.schedule.ScheduleRoute
import app.schedule.filter.ScheduleFilterSheet
import app.schedules.filter.DraftFilterSheet
import app.selrotro.SelroTroRoute
import app.standings.StandingsRoute
import app.teamlist.TeamListRoute
import app.settings.SettingsRoute
import app.settings.ThemeSelectorSheet
import app.settings.TimeZoneSelectorSheet
import app.ui.state.TopBarState
import bririro.BririRoRoute
import composeutil.bottomSheet
import routes.screen
import team.screen.TeamRoute

import com.selterex.app.navigation.Route
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.team.TeamTab
import kotlin.reflect.typeOf
import com.selterex.app.navigation.deepLinks

@Composable
fun AppNavHost(
    navController: NavHostController,
    startDestination: Route,
    onTopBarStateChange: (TopBarState) -> Unit,
) {
    // rememberSaveable keeps this holder across activity recreation; the default saver can store
    // it only if a TopBarState value can go into a Bundle.
    val topBarState = rememberSaveable { mutableStateOf(TopBarState()) }

    // Both transitions are None, so switching destinations happens instantly with no animation.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) {
        // The same holder instance is passed down, so StandingsRoute and SettingsRoute read and
        // write one shared top bar state object.
        navGraphContent(
            topBarStateHolder = topBarState,
            onTopBarStateChange = onTopBarStateChange,
            navController = navController,
        )
    }
}

/**
 * Registers the routes whose screens are in the build. Screens get the shared top bar holder or
 * report through onTopBarStateChange; the others follow as their screens come in.
 */
fun NavGraphBuilder.navGraphContent(
    topBarStateHolder: MutableState<TopBarState>,
    onTopBarStateChange: (TopBarState) -> Unit,
    navController: NavHostController,
) {
    // Each screen call binds a route class to its composable; the second argument lists that
    // route's deep links, and an empty list registers none.
    screen(Route.Screen.Schedule::class, Route.Screen.Schedule.deepLinks) {
        ScheduleRoute(navController, onTopBarStateChange)
    }
    screen(Route.Screen.Game::class, Route.Screen.Game.deepLinks) {
        GameRoute(onTopBarStateChange, navController)
    }
    // The map supplies teamTabNavType for TeamTab-typed arguments in the Team route, which
    // type-safe navigation cannot encode or decode without a NavType.
    screen(Route.Screen.Team::class, Route.Screen.Team.deepLinks, mapOf(typeOf<TeamTab>() to teamTabNavType)) {
        TeamRoute(onTopBarStateChange, navController)
    }
    screen(Route.Screen.Player::class, emptyList()) {
        PlayerRoute(onTopBarStateChange, navController)
    }
    screen(Route.Screen.TeamList::class, emptyList()) {
        TeamListRoute(navController, onTopBarStateChange)
    }
    screen(Route.Screen.Standings::class, Route.Screen.Standings.deepLinks) {
        StandingsRoute(topBarStateHolder, navController, onTopBarStateChange)
    }
    screen(Route.Screen.BririRo::class, Route.Screen.BririRo.deepLinks) {
        BririRoRoute(navController, onTopBarStateChange)
    }
    screen(Route.Screen.BririRoDetails::class, emptyList()) {
        BririRoDetailsRoute(onTopBarStateChange, navController)
    }
    screen(Route.Screen.Draft::class, Route.Screen.Draft.deepLinks) {
        DraftRoute(navController, onTopBarStateChange)
    }
    screen(Route.Screen.News::class, Route.Screen.News.deepLinks) {
        NewsRoute(onTopBarStateChange)
    }
    screen(Route.Screen.SelroTro::class, emptyList()) {
        SelroTroRoute(onTopBarStateChange = onTopBarStateChange)
    }
    // Sheets take a type map instead of a deep link list; emptyMap supplies no custom NavTypes.
    bottomSheet(Route.Sheet.DraftFilter::class, emptyMap()) {
        DraftFilterSheet(navController)
    }
    bottomSheet(Route.Sheet.Menu::class, emptyMap()) {
        MenuSheet(navController)
    }
    bottomSheet(Route.Sheet.RemoveAds::class, emptyMap()) {
        RemoveAdsSheet(navController)
    }
    bottomSheet(Route.Sheet.Legend::class, emptyMap()) {
        LegendSheet()
    }
    screen(Route.Screen.Settings::class, emptyList()) {
        SettingsRoute(topBarStateHolder, navController, onTopBarStateChange)
    }
    bottomSheet(Route.Sheet.TimeZoneSelector::class, emptyMap()) {
        TimeZoneSelectorSheet(navController)
    }
    bottomSheet(Route.Sheet.ThemeSelector::class, emptyMap()) {
        ThemeSelectorSheet(navController)
    }
    bottomSheet(Route.Sheet.ScheduleFilter::class, emptyMap()) {
        ScheduleFilterSheet(navController)
    }
    // The Notifications sheet route carries an AlarmKey, so alarmKeyNavType from this package is
    // registered to convert it to and from a string.
    bottomSheet(Route.Sheet.Notifications::class, mapOf(typeOf<AlarmKey>() to alarmKeyNavType)) {
        NotificationsSheet(navController)
    }
    bottomSheet(Route.Sheet.ServerAlert::class, emptyMap()) {
        ServerAlertSheet(navController)
    }
    // ServerAlert is registered twice under different route classes, as a sheet above and as this
    // dialog, so the caller picks the presentation by which route it sends;
    // usePlatformDefaultWidth false lets the dialog size itself beyond the platform default width,
    // and decorFitsSystemWindows false lets its content draw behind the system bars.
    dialog<Route.Dialog.ServerAlert>(
        dialogProperties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        ServerAlertDialog(navController)
    }
}

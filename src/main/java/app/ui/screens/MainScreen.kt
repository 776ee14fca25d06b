/*
 * Builds the app shell from the collected theme state. Screens in the navigation graph push a
 * TopBarState up through a callback, and the top bar is drawn from it. MainScreen owns that state
 * and the nav controller. MainTopBar reads the controller's back stack to choose the menu or back
 * icon and the filter buttons for each route. Alongside the graph run the interstitial hook, the
 * prompts launched on each resume, and a deep-link listener tied to the current activity and
 * controller.
 */
package app.ui.screens

import app.ads.InterstitialOnReturn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.main.LocalActivityHost
import unnamed.DeepLinkHandler
import androidx.lifecycle.viewModelScope
import app.main.LocalInitialDialogManager
import app.scores.PromptProviders
import kotlinx.coroutines.launch
import app.bririro2.HomeViewModel
import app.config.AppNavHost
import app.ui.state.TopBarState
import app.ui.support.rememberCollectedState
import app.ui.theme.AppTheme
import app.ui.theme.LocalAppColors
import app.ui.topbar.BackButton
import app.ui.topbar.ContentColumn
import app.ui.topbar.DraftFilterButton
import app.ui.topbar.MenuButton
import app.ui.topbar.ScheduleFilterButton
import app.ui.topbar.ShareButton
import app.ui.topbar.coloredContainer
import app.ui.topbar.topBarRow
import com.selterex.app.navigation.Route
import team.screen.AlarmState

/**
 * The shell: the app theme, the top bar that the current screen reports, and the navigation graph
 * starting at the schedule.
 */
@Composable
fun MainScreen(viewModel: HomeViewModel) {
    // The theme is read as state, so a theme change recomposes AppTheme and rebuilds every colour
    // below it.
    val themeState by rememberCollectedState(viewModel.themeState)
    AppTheme(themeState) {
        val navController = rememberNavController()
        // rememberSaveable is why TopBarState must be Serializable. Screens replace this value
        // through onTopBarStateChange below.
        var topBarState by rememberSaveable { mutableStateOf(TopBarState()) }
        Scaffold(
            topBar = { MainTopBar(topBarState, navController) },
            containerColor = LocalAppColors.current.background.primary,
        ) { padding ->
            Box(Modifier.padding(padding)) {
                // Each report replaces the whole bar state rather than merging into it, so the
                // last screen to report decides every field.
                AppNavHost(
                    navController = navController,
                    startDestination = Route.Screen.Schedule,
                    onTopBarStateChange = { topBarState = it },
                )
                InterstitialOnReturn(navController)
                // On each resume the prompts (server alert, review) run in the view model's scope,
                // so a pause does not cancel them.
                val prompts = LocalInitialDialogManager.current as PromptProviders
                // Keyed on prompts, so the effect restarts only when the provider changes. Each
                // resume launches a fresh job.
                LifecycleResumeEffect(prompts) {
                    prompts.viewModel.viewModelScope.launch { prompts.delayedRefresher { navController.navigate(it) } }
                    // The pause callback is required by the effect but undoes nothing here.
                    onPauseOrDispose { }
                }
                // Intents the running activity gets (a notification, a shortcut, a link) go to the deep-link handler.
                val activity = LocalActivityHost.current.activity
                DisposableEffect(activity, navController) {
                    // A new handler is registered whenever the activity or controller changes.
                    // onDispose removes that same instance, so old listeners do not stay attached.
                    val handler = DeepLinkHandler(viewModel, navController).also { activity.addOnNewIntentListener(it) }
                    onDispose { activity.removeOnNewIntentListener(handler) }
                }
            }
        }
    }
}

/**
 * Main sections open the menu; every other screen goes back. Sheets and dialogs above a screen
 * leave its bar as it is.
 */
@Composable
private fun MainTopBar(state: TopBarState, navController: NavHostController) {
    val backStack by navController.currentBackStack.collectAsState()
    // Searches from the top of the stack for the last entry whose destination belongs to
    // ComposeNavigator; entries from other navigators are passed over.
    val entry = backStack.lastOrNull { it.destination is ComposeNavigator.Destination }
    // An empty stack counts as a main section. TeamList counts only when its route has
    // showBackButton false, so TeamList(showBackButton = true) gets a back arrow.
    val isMainSection = entry == null || isMainSection(entry.destination) ||
        (entry.destination.hasRoute(Route.Screen.TeamList::class) && !entry.toRoute<Route.Screen.TeamList>().showBackButton)
    coloredContainer(
        backgroundColor = LocalAppColors.current.topBar.background,
        showBottomDivider = true,
        content = topBarRow(
            onTitleTap = null,
            // A screen that is loading shows a spinner at the bar's end; the schedule and the draft have
            // their filters; a screen's menu, bell and share button show where it reports them.
            actions = buildList<@Composable RowScope.() -> Unit> {
                // Actions are added in this order: spinner, filter, the screen's own slot, bell,
                // share.
                if (state.isLoading) add { LoadingAction() }
                if (entry?.destination?.hasRoute(Route.Screen.Schedule::class) == true) {
                    add { ScheduleFilterButton { navController.navigate(Route.Sheet.ScheduleFilter) } }
                }
                if (entry?.destination?.hasRoute(Route.Screen.Draft::class) == true) {
                    add { DraftFilterButton { navController.navigate(Route.Sheet.DraftFilter) } }
                }
                // The screen's slot is called as a plain function with this row scope, the current
                // composer and 0.
                state.actionSlot?.let { slot -> add { slot(this, currentComposer, 0) } }
                val alarm = state.alarmState
                val onAlarmTap = state.onAlarmTap
                // The bell appears only when both the alarm state and its handler are set, and a
                // tap passes the alarm read here.
                if (alarm != null && onAlarmTap != null) add { ContentColumn { AlarmState(alarm, onClick = { onAlarmTap(alarm) }) } }
                state.onShareTap?.let { onShareTap -> add { ShareButton(onShareTap) } }
            },
            navigationIcon = {
                if (isMainSection) {
                    MenuButton { navController.navigate(Route.Sheet.Menu) }
                } else {
                    // Pops one back-stack entry; the result is ignored.
                    BackButton { navController.popBackStack() }
                }
            },
            animateTitle = true,
            title = state.title,
            titleSlot = state.titleSlot,
        ),
    )()
}

/**
 * A 20 dp spinner in the bar's content colour, wrapped in ContentColumn like the bell.
 */
@Composable
private fun LoadingAction() {
    ContentColumn {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = LocalAppColors.current.topBar.content,
            strokeWidth = 2.dp,
        )
    }
}

/**
 * These are the top-level section routes. TeamList is decided separately because it depends on its
 * route argument.
 */
private fun isMainSection(destination: NavDestination): Boolean =
    destination.hasRoute(Route.Screen.Schedule::class) ||
        destination.hasRoute(Route.Screen.News::class) ||
        destination.hasRoute(Route.Screen.Standings::class) ||
        destination.hasRoute(Route.Screen.BririRo::class) ||
        destination.hasRoute(Route.Screen.Draft::class) ||
        destination.hasRoute(Route.Screen.Settings::class)

package app.main

import androidx.compose.runtime.staticCompositionLocalOf
import app.analytics2.AnalyticsDispatcher
import app.host.ActivityHost
import app.scores.FavoriteTeamsStore

/** Activity-scoped objects that MainActivityContent provides to the shell. */
val LocalActivityHost = staticCompositionLocalOf<ActivityHost> { error("no LocalActivityHost") }
internal val LocalAdController = staticCompositionLocalOf<ads2.InterstitialAdController> { error("no LocalAdController") }
val LocalEventTracker = staticCompositionLocalOf<AnalyticsDispatcher> { error("no LocalEventTracker") }
val LocalTeamFavorites = staticCompositionLocalOf<FavoriteTeamsStore> { error("no LocalTeamFavorites") }
val LocalInitialDialogManager = staticCompositionLocalOf<Any> { error("no LocalInitialDialogManager") }

/** True when the device navigates by side gestures rather than a navigation bar. */
val LocalGestureNavigation = staticCompositionLocalOf { false }

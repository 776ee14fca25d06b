package app.main

import androidx.compose.runtime.staticCompositionLocalOf
import app.host.ActivityHost
import app.scores.FavoriteTeamsStore
import com.selterex.domain.usecase.EventTracker

/** Activity-scoped objects that MainActivityContent provides to the shell. */
val LocalActivityHost = staticCompositionLocalOf<ActivityHost> { error("no LocalActivityHost") }
internal val LocalAdController = staticCompositionLocalOf<ads2.AdController> { error("no LocalAdController") }
val LocalEventTracker = staticCompositionLocalOf<EventTracker> { error("no LocalEventTracker") }
val LocalTeamFavorites = staticCompositionLocalOf<FavoriteTeamsStore> { error("no LocalTeamFavorites") }
val LocalInitialDialogManager = staticCompositionLocalOf<Any> { error("no LocalInitialDialogManager") }

/** True when the device navigates by side gestures rather than a navigation bar. */
val LocalGestureNavigation = staticCompositionLocalOf { false }

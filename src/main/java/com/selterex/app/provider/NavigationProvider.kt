package com.selterex.app.provider

import androidx.navigation.NavOptionsBuilder
import com.selterex.app.compose.navigation.Route
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** A navigation asked for: the destination and the options to navigate with. */
class DestinationEvent(val screen: Route, val builder: NavOptionsBuilder.() -> Unit)

/** Passes the view models' navigation requests to the screen that holds the nav controller. */
class NavigationProvider {
    internal val destinations = MutableSharedFlow<DestinationEvent>(extraBufferCapacity = 16)
    val navigationEvents: SharedFlow<DestinationEvent> = destinations.asSharedFlow()

    fun navigate(screen: Route, builder: NavOptionsBuilder.() -> Unit = EmptyNavBuilder) {
        destinations.tryEmit(DestinationEvent(screen, builder))
    }

    fun openGame(id: Int) = navigate(com.selterex.app.navigation.Route.Screen.Game(id))

    fun openTeam(id: Int) = navigate(com.selterex.app.navigation.Route.Screen.Team(id), EmptyTeamBuilder)
}

package com.selterex.app.provider

import androidx.navigation.NavOptionsBuilder
import com.selterex.app.compose.navigation.Route

/**
 * Emits a [DestinationEvent] to navigate to [screen] with [builder].
 * Defaults to the empty builder (no-op).
 */
internal suspend fun NavigationProvider.emitNavigateTo(
    screen: Route,
    builder: (NavOptionsBuilder.() -> Unit) = EmptyNavBuilder,
) {
    // Screen and builder are emitted together as one event.
    destinations.emit(DestinationEvent(screen, builder))
}

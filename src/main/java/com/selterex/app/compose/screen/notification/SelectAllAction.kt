package com.selterex.app.compose.screen.notification

/**
 * Turns on every toggle. Toggles that not every game supports get their availability flag instead,
 * so an unavailable toggle stays off. The game-start option is left as it is.
 */
internal class SelectAllAction(private val `$receiver`: NotificationViewModel) : Function0<Unit> {
    override fun invoke() {
        // Toggles that only apply to some games follow the availability flags of the current state
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(
            gameStart = `$receiver`.state.value.gameStartAvailable,
            score = true,
            gameEnd = true,
            periodEnd = true,
            overtime = true,
            closeGame = `$receiver`.state.value.closeGameAvailable,
            redZone = `$receiver`.state.value.redZoneAvailable,
            periodStart = true,
            penalty = `$receiver`.state.value.penaltyAvailable,
        )
    }
}

package com.selterex.app.compose.screen.notification

/**
 * Turns every toggle off. The selected game-start option is kept, so turning game start back on
 * restores it.
 */
internal class ClearAllAction(private val `$receiver`: NotificationViewModel) : Function0<Unit> {
    override fun invoke() {
        `$receiver`.mutableState.value = `$receiver`.mutableState.value.copy(
            gameStart = false,
            score = false,
            gameEnd = false,
            periodEnd = false,
            overtime = false,
            closeGame = false,
            redZone = false,
            periodStart = false,
            penalty = false,
        )
    }
}

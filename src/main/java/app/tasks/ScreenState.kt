package app.tasks

import androidx.annotation.StringRes
import app.table2.LegendRowState

/** What the team's player-stats screen shows: the tables ([StatsScreenState]) or one message ([MessageState]). */
sealed interface ScreenState {
    val legendRowState: LegendRowState?
        get() = null
}

/** A message in place of the tables, by string resource. */
data class MessageState(@StringRes val message: Int) : ScreenState

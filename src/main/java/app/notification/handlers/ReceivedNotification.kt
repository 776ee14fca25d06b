/*
 * Wraps an incoming Firebase message with its resolved game and team, and derives the
 * notification's title and body text from them.
 */
package app.notification.handlers

import android.content.Context
import app.scores.AppStrings
import com.google.firebase.messaging.RemoteMessage
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.team.Team
import com.sports.schedules.football.ncaa.R
import dates.minus
import dates.plus
import java.time.Instant
import kotlin.time.Duration.Companion.minutes

data class ReceivedNotification(
    val remoteMessage: RemoteMessage,
    private val resources: AppStrings,
    val game: Game? = null,
    val team: Team? = null,
) {
    val title get() = remoteMessage.data["title"] ?: ""

    /**
     * Game-start types with a known game get a text chosen by where the game's start falls
     * relative to a three-minute window around now, filled with the formatted start time. Every
     * other message uses the body field, or an empty string if it is absent. Example: a start 10
     * minutes ago gives game_started, 5 minutes ahead gives game_will_start, and 1 minute ahead
     * gives game_start_now.
     */
    fun getMessageText(context: Context): String {
        val type = remoteMessage.data["type"] ?: ""
        return if (game?.id != null &&
            (
                type.startsWith("game_start_") ||
                    type == "gameStart"
            )
        ) {
            val maxDate =
                Instant.now() - 3.minutes
            val minDate =
                Instant.now() + 3.minutes

            context.getString(
                when {
                    game.start.isBefore(maxDate) -> R.string.game_started
                    game.start.isAfter(minDate) -> R.string.game_will_start
                    else -> R.string.game_start_now
                },
                AppStrings.formatTime(resources, game.startDate),
            )
        } else {
            remoteMessage.data["body"] ?: ""
        }
    }
}

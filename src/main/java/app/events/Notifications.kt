/*
 * Carries a nullable EventScreen, Game and Team in a ScreenEvent built with "notifications".
 */
package app.events

import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.team.Team

data class Notifications(val fromScreen: EventScreen?, val game: Game?, val team: Team?) : ScreenEvent("notifications")

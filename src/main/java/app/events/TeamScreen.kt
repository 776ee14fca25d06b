/*
 * Carries a Team in a ScreenEvent built with the fixed string "team".
 */
package app.events

import com.selterex.domain.model.team.Team

data class TeamScreen(val team: Team) : ScreenEvent("team")

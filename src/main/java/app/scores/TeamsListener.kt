package app.scores

import com.selterex.domain.model.team.Team

/** Told when the team list of a [TeamListHolder] changes. */
fun interface TeamsListener {
    fun onTeamsChanged(teams: List<Team>)
}

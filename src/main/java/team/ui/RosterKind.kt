package team.ui

import com.selterex.domain.response.RosterTypeResponse

/** What the team's Roster tab shows: the roster, or the depth chart (its label then says so). */
enum class RosterKind {
    Roster,
    DepthChart,
}

/** The kind a roster answer is of. */
fun rosterKindFor(type: RosterTypeResponse): RosterKind =
    when (type) {
        RosterTypeResponse.Roster -> RosterKind.Roster
        RosterTypeResponse.DepthChart -> RosterKind.DepthChart
    }

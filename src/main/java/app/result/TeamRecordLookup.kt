package app.result

import app.scores.TeamLogoResolver
import com.selterex.domain.model.team.Team
import com.selterex.domain.model.team.TeamRecord

/** This team's record among the ones [resolver] holds (from "team-records"); null before they came. */
fun Team.findTeamRecord(resolver: TeamLogoResolver): TeamRecord? = resolver.recordsState.value[id]

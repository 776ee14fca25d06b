/*
 * Picks how a team's name is composed from the configuration flags and builds its label.
 * resolveTeamNameForConfig turns the flags into a TeamNameMode, and getTeamDisplayName maps that
 * mode to a main name and an optional subtitle.
 */
package a9

import a9.TeamNameMode.FetchContinuation
import a9.TeamNameMode.GameOutcome2
import a9.TeamNameMode.PrimaryName
import a9.TeamNameMode.QueryBlock
import a9.TeamNameMode.QueryContinuation
import app.scores.AppConfig
import com.selterex.domain.model.team.Team
import com.selterex.domain.model.team.isCollege

/** How a team's name is put together (see [getTeamDisplayName]). */
enum class TeamNameMode {
    GameOutcome2,
    QueryBlock,
    FetchContinuation,
    PrimaryName,
    QueryContinuation,
}

fun getTeamDisplayName(team: Team, teamNameMode: TeamNameMode): TeamLabel {
    val displayName =
        when (teamNameMode) {
            GameOutcome2 ->
                if (team.isCollege()) {
                    team.primaryName
                } else {
                    team.secondaryName
                }
            // Both modes shorten three nicknames to their shorter forms; any other primary name
            // passes through unchanged.
            QueryBlock, FetchContinuation ->
                when (team.primaryName) {
                    "Golden Knights" -> "Knights"
                    "Buccaneers" -> "Bucs"
                    "Diamondbacks" -> "D-Backs"
                    else -> team.primaryName
                }
            PrimaryName, QueryContinuation -> team.primaryName
        }
    val subtitle =
        when (teamNameMode) {
            QueryContinuation, QueryBlock ->
                if (team.secondaryName.isBlank()) null else team.secondaryName
            GameOutcome2, PrimaryName, FetchContinuation -> null
        }
    // Non-college teams put the subtitle first, so in QueryContinuation such a team reads
    // secondary name, then primary name.
    return TeamLabel(displayName, subtitle, !team.isCollege())
}

fun resolveTeamNameForConfig(
    team: Team,
    appConfig: AppConfig,
    shortName: Boolean = false,
    showSecondaryName: Boolean = false,
    singleLine: Boolean = false,
): TeamLabel {
    // showNicknames being off wins over every other flag. singleLine rules out the subtitle modes
    // even with long names on, so shortName with singleLine gives FetchContinuation.
    val teamNameMode =
        if (!appConfig.showNicknames) {
            GameOutcome2
        } else if (!singleLine && (appConfig.showLongTeamNames || showSecondaryName)) {
            if (shortName) QueryBlock else QueryContinuation
        } else {
            if (shortName) FetchContinuation else PrimaryName
        }
    return getTeamDisplayName(team, teamNameMode)
}

package app.game

import androidx.compose.ui.graphics.Color
import app.teams.primaryColorLong
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.field.FootballFieldInfo

/**
 * The football field under the game header: the drive's field info, whether the home team has the
 * ball (the drive runs from its side), whether the field shows its details, and the names and
 * colours of the end zones (the away team's on the left, as in the header).
 */
data class FootballFieldState(
    val info: FootballFieldInfo,
    val homePossession: Boolean,
    val hasDetails: Boolean,
    val awayName: String = "",
    val homeName: String = "",
    val awayColor: Color = Color.DarkGray,
    val homeColor: Color = Color.DarkGray,
) {
    companion object {
        fun create(game: Game, info: FootballFieldInfo, hasDetails: Boolean): FootballFieldState =
            FootballFieldState(
                info,
                info.possessionTeamId == game.homeId,
                hasDetails,
                game.awayTeam?.shortName.orEmpty(),
                game.homeTeam?.shortName.orEmpty(),
                game.awayTeam?.primaryColorLong()?.let { Color(it) } ?: Color.DarkGray,
                game.homeTeam?.primaryColorLong()?.let { Color(it) } ?: Color.DarkGray,
            )
    }
}

package app.game

import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.field.FootballFieldInfo

/**
 * The football field under the game header: the drive's field info, whether the home team has the
 * ball (the drive runs from its side) and whether the field shows its details.
 */
data class FootballFieldState(
    val info: FootballFieldInfo,
    val homePossession: Boolean,
    val hasDetails: Boolean,
) {
    companion object {
        fun create(game: Game, info: FootballFieldInfo, hasDetails: Boolean): FootballFieldState =
            FootballFieldState(info, info.possessionTeamId == game.homeId, hasDetails)
    }
}

package app.player

import androidx.compose.ui.graphics.Color
import com.selterex.domain.model.player.details.PlayerStatsSection
import kotlinx.collections.immutable.ImmutableList
import tabs.BaseTab

/** The player screen: loading (with a status text once loading failed) or the loaded player. */
sealed interface PlayerDetailState

data class HeaderLoading(val status: String?) : PlayerDetailState

/** [expandedHeader] makes room for the badges row and the stats row together. */
data class HeaderLoaded(
    val player: PlayerDetailsModel,
    val teamColor: Color,
    val expandedHeader: Boolean,
    val tabs: ImmutableList<PlayerTab>,
) : PlayerDetailState

/** The header's content: name, number and position, team, photo, badges and summary stats. */
data class PlayerDetailsModel(
    val firstName: String,
    val lastName: String,
    val number: String?,
    val position: String?,
    val team: PlayerTeam?,
    val photo: PlayerPhoto?,
    val badges: ImmutableList<String>,
    val stats: ImmutableList<LabeledValue>?,
)

data class PlayerTeam(val name: PlayerTeamName, val logoRes: Int?)

/** A team's full and short name; [text] picks one. */
data class PlayerTeamName(val full: String, val short: String) {
    fun text(short: Boolean): String = if (short) this.short else full
}

data class PlayerPhoto(val url: String)

data class LabeledValue(val label: String, val value: String)

/** A tab of the player screen. */
sealed interface PlayerTab : BaseTab

/** The player's bio as label and value rows. */
data class BioTab(
    override val label: String,
    val items: ImmutableList<LabeledValue>,
) : PlayerTab

/**
 * A stats category (game log or career): its sections with their rows; [columns] are the first
 * section's headers, [legendKey] the legend that explains them, when there is one.
 */
data class GameLogTab(
    override val label: String,
    val games: ImmutableList<PlayerStatsSection>,
    val columns: ImmutableList<String>,
    val legendKey: String?,
) : PlayerTab

package app.roster

import androidx.annotation.StringRes
import kotlinx.collections.immutable.ImmutableList
import links.PlayerScreenLink

/** A row of the roster list: a section title or a player. */
sealed interface RosterItem

/** The title row of a roster section. */
data class SectionHeader(val text: String) : RosterItem

/** A player's injury: status and practice labels, the description, and whether to show the report. */
data class InjuryInfo(
    @StringRes val statusResId: Int?,
    @StringRes val practiceResId: Int?,
    val description: String?,
    val showInjuryReport: Boolean,
)

/** One player row; [imageUrl] is null when headshots are off, [playerLink] null when there is no player page. */
data class PlayerState(
    val name: String,
    val jersey: String?,
    val position: String?,
    val injuryInfo: InjuryInfo?,
    val imageUrl: String?,
    val height: String?,
    val weight: Int?,
    val age: Int?,
    val isRookie: Boolean,
    val collegeYear: String?,
    val country: String?,
    val playerLink: PlayerScreenLink?,
) : RosterItem

/** The roster screen: its rows, the empty-state message (a string resource) and whether ads show. */
data class TeamUiState(
    val items: ImmutableList<RosterItem>,
    @StringRes val message: Int?,
    val showAds: Boolean,
)

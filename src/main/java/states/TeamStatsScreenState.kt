package states

import com.selterex.app.compose.component.segmentedbutton.SegmentedButtonState

/**
 * The stat leaders' top bar: the division [header] with the divisions of its drop-down (none: no
 * drop-down) and the Player/Team [options] of the centred selector.
 */
data class TeamStatsScreenState(
    val header: String,
    val subDivisions: List<String>?,
    val options: SegmentedButtonState,
)

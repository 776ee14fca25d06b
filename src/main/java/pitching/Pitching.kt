package pitching

import com.selterex.domain.model.game.plays.baseball.BatSide
import com.selterex.domain.model.game.plays.baseball.PitchResult
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import com.selterex.domain.model.game.plays.baseball.Pitch as GamePitch

/** One pitch of the current at-bat as its row shows it: its number, type, speed, count and result. */
data class Pitch(
    val number: Int,
    val title: String,
    val description: String,
    val speed: String?,
    val count: String,
    val result: PitchResult?,
)

/** The side of the plate the batter stands on, as the strike zone draws it. */
enum class StrikeZoneSide { Left, Right }

/** Where a pitch crossed the plate: across (x) and up (z), in feet, with its number and result. */
data class PitchMark(val number: Int, val x: Float, val z: Float, val result: PitchResult?)

/** The strike zone of the at-bat card: its width and height as drawn, the batter's side and the pitches in it. */
data class StrikeZone(
    val width: Float,
    val height: Float,
    val side: StrikeZoneSide?,
    val pitches: ImmutableList<PitchMark>,
)

/** The row text of the pitch numbered [number]: the header ("Pitch" when it has none), speed and the count after it. */
fun GamePitch.getPitchInfo(number: Int): Pitch = Pitch(
    number,
    header ?: "Pitch",
    description.orEmpty(),
    mph?.let { "%.0f mph".format(it) },
    if (balls != null && strikes != null) "$balls-$strikes" else "",
    result,
)

fun BatSide.toStrikeZoneSide(): StrikeZoneSide = when (this) {
    BatSide.Left -> StrikeZoneSide.Left
    BatSide.Right -> StrikeZoneSide.Right
}

/**
 * The zone of the at-bat with the pitches that carry a location; null when none does. Its height
 * follows the batter's zone (the mean top and bottom the pitches give) at the default scale, where a
 * 17-inch plate is 42 wide and a 19.2 high zone stands for 2 feet.
 */
fun strikeZone(pitches: List<GamePitch>?, side: StrikeZoneSide?): StrikeZone? {
    val marks = pitches.orEmpty().mapIndexedNotNull { i, pitch ->
        val x = pitch.x
        val z = pitch.z
        if (x != null && z != null) PitchMark(i + 1, x, z, pitch.result) else null
    }
    if (marks.isEmpty()) return null
    val heights = pitches.orEmpty().mapNotNull { p ->
        val top = p.strikeZoneTop
        val bottom = p.strikeZoneBottom
        if (top != null && bottom != null && top > bottom) top - bottom else null
    }
    val height = if (heights.isEmpty()) 19.2f else 19.2f * (heights.average().toFloat() / 2f)
    return StrikeZone(42.0f, height, side, marks.toImmutableList())
}

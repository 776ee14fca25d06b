package com.selterex.app.compose.component.field

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import state.BaseballState
import state.FootballState

// The field's composables in the form the compiler lowers them to (composer and changed flags):
// each body runs in a restart group whose restart lambda replays the call. The drawing itself is
// the ordinary composable each one hands its composer to.

private val FieldGreen = Color(0xFF2E7D32)
private val LineWhite = Color(0xCCFFFFFF)
private val DriveYellow = Color(0xFFFDD835)

/** Runs an ordinary composable under a lowered composer: at run time a composable lambda takes the composer and flags. */
@Suppress("UNCHECKED_CAST")
private fun runComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as Function2<Composer, Int, Unit>).invoke(composer, 1)
}

/** The football field: the end zones of both teams, the field, and the drive on it; nothing when the field is hidden. */
fun FootballField(modifier: Modifier, state: FootballState, composer: Composer?, changed: Int) {
    val c = composer!!.startRestartGroup(0x46f10001)
    if (state.info.hideField) {
        c.endRestartGroup()?.updateScope(FootballFieldPossessionScope(modifier, state, changed))
        return
    }
    runComposable(c) {
        BoxWithConstraints(modifier.fillMaxWidth().height(44.dp)) {
            val density = LocalDensity.current
            val endZoneWidth = maxWidth / 12
            val fieldWidth = maxWidth - endZoneWidth * 2
            Row(Modifier.fillMaxSize()) {
                if (state.hasDetails) {
                    EndZone(Modifier.width(endZoneWidth).fillMaxHeight(), state.awayName, state.awayColor, -90f, currentComposerOf(), 0)
                } else {
                    EndZone(Modifier.width(endZoneWidth).fillMaxHeight(), currentComposerOf(), 0)
                }
                Field(Modifier.width(fieldWidth).fillMaxHeight(), currentComposerOf(), 0)
                if (state.hasDetails) {
                    EndZone(Modifier.width(endZoneWidth).fillMaxHeight(), state.homeName, state.homeColor, 90f, currentComposerOf(), 0)
                } else {
                    EndZone(Modifier.width(endZoneWidth).fillMaxHeight(), currentComposerOf(), 0)
                }
            }
            DriveIndicator(
                Modifier.fillMaxSize(),
                state,
                with(density) { fieldWidth.toPx() },
                with(density) { endZoneWidth.toPx() },
                state.homePossession,
                currentComposerOf(),
                0,
            )
        }
    }
    c.endRestartGroup()?.updateScope(FootballFieldScope(modifier, state, changed))
}

/** The playing field between the end zones: grass with a line every ten yards. */
fun Field(modifier: Modifier, composer: Composer?, changed: Int) {
    val c = composer!!.startRestartGroup(0x46f10002)
    runComposable(c) {
        Canvas(modifier.background(FieldGreen)) {
            for (yard in 10..90 step 10) {
                val x = size.width * yard / 100f
                drawLine(LineWhite, Offset(x, 0f), Offset(x, size.height), strokeWidth = if (yard == 50) 3f else 1.5f)
            }
        }
    }
    c.endRestartGroup()?.updateScope(FieldScope(modifier, changed))
}

/** An end zone without a team. */
fun EndZone(modifier: Modifier, composer: Composer?, changed: Int) {
    val c = composer!!.startRestartGroup(0x46f10003)
    runComposable(c) { Box(modifier.background(FieldGreen.copy(alpha = 0.8f))) }
    c.endRestartGroup()?.updateScope(EndZoneScope(modifier, changed))
}

/** A team's end zone in its colour, its name turned by [rotate] degrees. */
fun EndZone(modifier: Modifier, name: String, color: Color, rotate: Float, composer: Composer?, changed: Int) {
    val c = composer!!.startRestartGroup(0x46f10004)
    runComposable(c) {
        Box(modifier.background(color), contentAlignment = Alignment.Center) {
            Text(
                text = name,
                modifier = Modifier.rotate(rotate),
                color = Color.White,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                softWrap = false,
            )
        }
    }
    c.endRestartGroup()?.updateScope(EndZoneNamedScope(modifier, name, color, rotate, changed))
}

/**
 * The drive: a bar from where it started to the ball, and the ball's line. Yards count from the
 * goal of the team with the ball, which defends the left end zone when the away team has it.
 * A touchdown fills the bar to the goal line; without positions nothing is drawn.
 */
fun DriveIndicator(
    modifier: Modifier,
    state: FootballState,
    fieldWidth: Float,
    endZoneWidth: Float,
    homePossession: Boolean,
    composer: Composer?,
    changed: Int,
) {
    val c = composer!!.startRestartGroup(0x46f10005)
    val info = state.info
    if (info.hideField) {
        c.endRestartGroup()?.updateScope(DriveIndicatorFirstScope(modifier, state, fieldWidth, endZoneWidth, homePossession, changed))
        return
    }
    val start = info.yardsFromGoalStart
    val end = if (info.isTouchdown) 100 else info.yardsFromGoalEnd
    if (start == null || end == null) {
        c.endRestartGroup()?.updateScope(DriveIndicatorSecondScope(modifier, state, fieldWidth, endZoneWidth, homePossession, changed))
        return
    }
    // Pixels from the left edge of the whole field for yards from the possessing team's goal.
    fun x(yards: Int): Float = endZoneWidth + fieldWidth * (if (homePossession) 100 - yards else yards) / 100f
    val from = minOf(x(start), x(end))
    val length = kotlin.math.abs(x(end) - x(start))
    if (length <= 0f) {
        runComposable(c) { BallLine(modifier, x(end)) }
        c.endRestartGroup()?.updateScope(DriveIndicatorThirdScope(modifier, state, fieldWidth, endZoneWidth, homePossession, changed))
        return
    }
    runComposable(c) {
        Box(modifier, contentAlignment = Alignment.CenterStart) {
            val density = LocalDensity.current
            ProgressLine(
                Modifier.offset(x = with(density) { from.toDp() }),
                length,
                !info.isTouchdown,
                currentComposerOf(),
                0,
            )
            BallLine(Modifier.fillMaxSize(), x(end))
        }
    }
    c.endRestartGroup()?.updateScope(DriveIndicatorEndScope(modifier, state, fieldWidth, endZoneWidth, homePossession, changed))
}

@Composable
private fun BallLine(modifier: Modifier, x: Float) {
    Canvas(modifier) { drawLine(DriveYellow, Offset(x, 0f), Offset(x, size.height), strokeWidth = 4f) }
}

/** A bar [progressLength] px long; its leading end is rounded where [roundedEnd]. */
fun ProgressLine(modifier: Modifier, progressLength: Float, roundedEnd: Boolean, composer: Composer?, changed: Int) {
    val c = composer!!.startRestartGroup(0x46f10006)
    runComposable(c) {
        val width = with(LocalDensity.current) { progressLength.toDp() }
        val shape = if (roundedEnd) RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp) else RectangleShape
        Box(modifier.width(width).height(12.dp).background(DriveYellow.copy(alpha = 0.7f), shape))
    }
    c.endRestartGroup()?.updateScope(ProgressLineScope(modifier, progressLength, roundedEnd, changed))
}

/** The diamond: second at the top, first on the right, third on the left; a base with a runner is filled. */
fun BaseballField(modifier: Modifier, state: BaseballState, composer: Composer?, changed: Int, default: Int) {
    val c = composer!!.startRestartGroup(0x46f10007)
    val fieldModifier = if (default and 0x1 != 0) Modifier else modifier
    runComposable(c) {
        Box(fieldModifier.size(36.dp)) {
            Box(Modifier.align(Alignment.TopCenter)) { Base(state.bases?.getOrNull(1) ?: 0, currentComposerOf(), 0) }
            Box(Modifier.align(Alignment.CenterEnd)) { Base(state.bases?.getOrNull(0) ?: 0, currentComposerOf(), 0) }
            Box(Modifier.align(Alignment.CenterStart)) { Base(state.bases?.getOrNull(2) ?: 0, currentComposerOf(), 0) }
        }
    }
    c.endRestartGroup()?.updateScope(BaseballFieldScope(modifier, state, changed, default))
}

/** One base: filled when its entry is 1 (a runner on it), an outline otherwise. */
fun Base(base: Int, composer: Composer?, changed: Int) {
    val c = composer!!.startRestartGroup(0x46f10008)
    runComposable(c) {
        Canvas(Modifier.size(12.dp).rotate(45f)) {
            if (base == 1) {
                drawRect(Color.White)
            } else {
                drawRect(Color.White, style = androidx.compose.ui.graphics.drawscope.Stroke(width = 2f))
            }
        }
    }
    c.endRestartGroup()?.updateScope(BaseballFieldBaseScope(base, changed))
}

/** The composer of the composable this is read in, for calls to the lowered functions above. */
@Composable
private fun currentComposerOf(): Composer = androidx.compose.runtime.currentComposer

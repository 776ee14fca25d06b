/*
 * Renders the schedule top bar's title text with an animateEnterExit modifier, and also holds the
 * restart lambda for ScheduleTopBar. ScheduleTopBarContent runs once for each AnnotatedString
 * value it is given. ScheduleTopBarRecompose, when invoked, calls
 * GameTopBarComposables.ScheduleTopBar again with its stored state, callback and flags.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.animation.core.b_2
import androidx.compose.animation.f_2
import androidx.compose.animation.g_2
import androidx.compose.animation.u
import androidx.compose.foundation.layout.w0_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.selterex.app.compose.theme.ThemeColors
import kotlin.jvm.internal.Lambda
import textunit.TextUnits
import androidx.compose.runtime.j_2
import androidx.compose.runtime.p_2
import id.o_2
import state.ScheduleTopBarState
import rd.a_2
import rd.e_2

internal object ScheduleTopBarContent : Lambda<Unit>(4),
    (f_2, AnnotatedString, Composer, Int) -> Unit {

    /**
     * Only text, composer and the bits of changed are used from the caller; the style is fixed
     * inside the body.
     */
    override fun invoke(
        scope: f_2,
        text: AnnotatedString,
        composer: Composer,
        changed: Int
    ) {
        val modifier = w0_2.c(Modifier, 1.0f)
        // Enter and exit are built from identical b_2.s(500, 0, null, 6) values, so both halves of
        // the animation are configured alike.
        val enter = u.d(b_2.s(500, 0, null, 6), 2)
        val exit = u.e(b_2.s(500, 0, null, 6), 2)
        val animatedModifier = (scope as g_2).a(modifier, enter, exit, "animateEnterExit")
        val fontWeight = FontWeight.d
        // Line height and font size are both TextUnits.sp(18), so each line is exactly as tall as
        // the font size.
        val lineHeight = TextUnits.sp(18)
        // The trailing integers are flag arguments to Text: changed shr 3 and 0xe takes bits 4 to
        // 6 of this lambda's changed value, shifts them down to bits 1 to 3, and combines them
        // with 0x30d80.
        Text(
            text,
            animatedModifier,
            ThemeColors.topBarText,
            TextUnits.sp(18),
            null,
            fontWeight,
            null,
            0L,
            null,
            TextAlign(3),
            lineHeight,
            0,
            false,
            2,
            0,
            null,
            null,
            null,
            composer,
            changed shr 3 and 0xe or 0x30d80,
            3078,
            252368
        )
    }
}

/** Restart lambda for GameTopBarComposables.ScheduleTopBar. */
internal class ScheduleTopBarRecompose(
    private val state: ScheduleTopBarState,
    private val onMenuTap: a_2<o_2>,
    private val changed: Int,
) : Lambda<o_2>(2), e_2<j_2?, Int, o_2> {
    /**
     * The i argument is ignored. The stored changed value, with bit 0 set, goes through p_2.x, and
     * o_2.a is returned.
     */
    override fun invoke(composer: j_2?, i: Int): o_2 {
        GameTopBarComposables.ScheduleTopBar(state, onMenuTap, composer, p_2.x(changed or 1))
        return o_2.a
    }
}

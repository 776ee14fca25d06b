/*
 * Renders a team's name line as the content of an animated-visibility block placed in a column. It
 * derives a minimum width from the 13.5sp text size, builds a modifier centred in the captured
 * column, and fits an annotated string made of an optional bold score followed by the name. The
 * accommodateLargeNames flag doubles that minimum width and raises the final FittingText argument
 * from 1 to 2.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.component.text.FittingText
import com.selterex.app.compose.screen.game.sizeToDp
import com.selterex.app.compose.theme.LocalAppColors
import com.selterex.app.model.TeamHeaderInfo

private class GameHeaderTeamContent(
    private val accommodateLargeNames: Boolean,
    private val columnScope: ColumnScope,
    private val info: TeamHeaderInfo,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val sizeSp = 13.5.sp
        // The minimum width is sizeToDp of 13.5sp at the current density, taken twice when
        // accommodateLargeNames is true.
        val width = if (accommodateLargeNames) sizeToDp(sizeSp, LocalDensity.current) * 2 else sizeToDp(sizeSp, LocalDensity.current)
        // align is a ColumnScope extension, so the modifier must be built inside the captured
        // column scope; the 2dp bottom padding is added only when info.prefix is null.
        val baseModifier = with(columnScope) {
            Modifier
                .widthIn(min = width, max = Dp.Unspecified)
                .align(Alignment.CenterHorizontally)
                .then(if (info.prefix == null) Modifier.padding(bottom = 2.dp) else Modifier)
        }
        // fillMaxWidth comes after widthIn, so the text spreads across the available width while
        // the minimum still applies.
        val fittingModifier = baseModifier.fillMaxWidth(1.0f)
        val builder = AnnotatedString.Builder()
        if (info.score != null) {
            val i = builder.pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
            // The finally block always pops the bold style, so the name appended next is not bold;
            // for score 21 and name Lions the result is a bold "21 " followed by plain "Lions".
            try {
                builder.append("${info.score} ")
            } finally {
                builder.pop(i)
            }
        }
        builder.append(info.name)
        // The text colour comes from the theme's primary header colour.
        FittingText(
            fittingModifier,
            builder.toAnnotatedString(),
            3,
            sizeSp,
            null,
            LocalAppColors.current.headerColors.primary,
            if (accommodateLargeNames) 2 else 1,
        )
    }
}

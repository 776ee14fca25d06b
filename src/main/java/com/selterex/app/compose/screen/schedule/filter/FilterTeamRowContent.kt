/*
 * Draws a team entry inside a filter row. It shows an optional 22dp logo slot, then the formatted
 * team name, then a selection icon. The row scope's change flags are worked out first, and the
 * whole body is skipped when the composer reports nothing changed.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.AppThemeLocal
import com.selterex.app.model.TeamNameFormatter
import h6.w

private class FilterTeamRowContent(private val showingImages: Boolean, private val state: ScheduleFilterItem) :
    Function3<RowScope, Composer?, Int, Unit> {
    override fun invoke(
        thisFilterRow: RowScope, composer: Composer?, changed: Int
    ) {
        val changed2: Int
        // With no scope information from the caller, the composer is asked whether the row scope
        // changed; a null composer is treated as changed.
        if (changed and 14 == 0) {
            changed2 =
                changed or (if (composer?.changed(thisFilterRow) != false) 4 else 2)
        } else {
            changed2 = changed
        }
        // Skipping happens only with a present, skipping composer and unchanged masked flags; a
        // null composer always draws.
        if (changed2 and 91 != 18 || composer?.skipping != true) {
            // The logo slot exists only when images are shown; otherwise the name starts at the
            // row's leading edge.
            if (showingImages) {
                val logo = state.logo
                if (logo != null) {
                    val logoModifier = with(thisFilterRow) {
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 8.dp)
                            .size(22.dp)
                    }
                    Image(
                        painter = w.c0(logo, composer),
                        contentDescription = "",
                        modifier = logoModifier
                    )
                } else {
                    // A team without a logo gets blank space of the same size, 8dp padding plus
                    // 22dp width, so its name lines up with the names of teams that have logos.
                    Spacer(modifier = Modifier
                        .padding(end = 8.dp)
                        .width(22.dp))
                }
            }
            // weight(1f) gives the name all the width left over after the logo slot and the icon.
            val modifier = with(thisFilterRow) {
                Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            }
            val team = state.team
            // The favourite styling of the name comes from state.favorite, while the selection
            // state is shown separately by the icon below.
            val selected = state.favorite
            val textColor = AppThemeLocal.current.textColors.primary
            TeamNameFormatter.FormattedName(
                team = team,
                modifier = modifier,
                fontSize = 16.sp,
                shortFontSize = 13.sp,
                favorite = selected,
                color = textColor
            )
            // Only the scope's flag bits are forwarded, as the row scope is the argument
            // SelectIcon shares with this lambda.
            SelectIcon(thisFilterRow, state.selected, composer, changed2 and 14)
        } else {
            composer?.skipToGroupEnd()
        }
    }
}

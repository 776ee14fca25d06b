/*
 * Draws the inside of a plain filter row: the item's label in the theme's primary text colour,
 * vertically centred and taking the leftover width, followed by a selection icon that shows
 * state.selected.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.AppThemeLocal

// Lambda functions for filter screen
private class FilterRowLabel(private val state: FilterRowItem) :
    Function3<RowScope, Composer?, Int, Unit> {
    override fun invoke(
        thisFilterRow: RowScope, composer: Composer?, changed: Int
    ) {
        val changed2: Int
        // When the caller left the scope's flag bits unset, the composer is asked whether the row
        // scope changed; a null composer counts as changed.
        if (changed and 14 == 0) {
            changed2 =
                changed or (if (composer?.changed(thisFilterRow) != false) 4 else 2)
        } else {
            changed2 = changed
        }
        // Drawing is skipped only when the composer is present and skipping and the masked flags
        // show no change; with a null composer the body always runs.
        if (changed2 and 91 != 18 || composer?.skipping != true) {
            val modifier = with(thisFilterRow) {
                Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            }
            val textColor = AppThemeLocal.current.textColors.primary
            Text(
                text = state.label, modifier = modifier, color = textColor, fontSize = 16.sp
            )
            // Only the scope's flag bits are forwarded, because the row scope is the one argument
            // SelectIcon shares with this lambda.
            SelectIcon(thisFilterRow, state.selected, composer, changed2 and 14)
        } else {
            composer?.skipToGroupEnd()
        }
    }
}

/*
 * Supplies what a bottom-sheet selector list draws: two fixed spacer items around the options, and
 * OptionRow for each option. The label uses the option's own colour when it has one and the
 * theme's primary colour otherwise. The selected option gets semibold text and an accent check.
 */
package com.selterex.app.compose.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.AppThemeLocal

/** The selector list's fixed items: space before (8 dp) and after (12 dp) the options. */
@Suppress("UNCHECKED_CAST")
internal object BottomSheetSelectorComposables {
    /**
     * An unchecked cast from the shared lambda object to the lazy-item type, so that object must
     * have this function shape or the call fails.
     */
    val leadingItem: @Composable LazyItemScope.() -> Unit = BottomSheetSelectorItemLambda1 as @Composable LazyItemScope.() -> Unit

    val trailingItem: @Composable LazyItemScope.() -> Unit = BottomSheetSelectorItemLambda2 as @Composable LazyItemScope.() -> Unit
}

/** One option of the selector: its label (in the option's colour, if it has one), a check when [selected]. */
@Composable
internal fun OptionRow(modifier: Modifier, option: BottomSheetSelectorState.Option, selected: Boolean) {
    val colors = AppThemeLocal.current
    Row(modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the label take all spare width and pushes the check to the row's end. A
        // colour given as an Int is read as ARGB.
        Text(
            option.label,
            Modifier.weight(1f),
            color = option.color?.let { Color(it) } ?: colors.onSystem.primary,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
        // Only the selected row draws the check, so other rows leave no room for it.
        if (selected) {
            Icon(Icons.Filled.Check, null, Modifier.size(20.dp), tint = colors.palette.accent)
        }
    }
}

/*
 * Thin composable wrapper that hands a basketball period's state and modifier unchanged to
 * BasketballPeriodRow, adding no layout itself.
 */
package com.selterex.app.compose.screen.game.plays.basketball

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.BasketballPeriodState

@Composable
internal fun BasketballPeriodRowContent(
    state: BasketballPeriodState,
    modifier: Modifier = Modifier,
) {
    BasketballPeriodRow(state, modifier)
}

/*
 * Thin composable wrapper that hands a hockey period's state and modifier unchanged to
 * HockeyPeriodRow, adding nothing else.
 */
package com.selterex.app.compose.screen.game.plays.hockey

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.HockeyPeriodState

@Composable
internal fun HockeyPeriodRowContent(
    state: HockeyPeriodState,
    modifier: Modifier = Modifier,
) {
    HockeyPeriodRow(state, modifier)
}

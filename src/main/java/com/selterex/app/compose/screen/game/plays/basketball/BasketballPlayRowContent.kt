/*
 * Forwards a basketball play's state, modifier and divider flag unchanged to BasketballPlayRow;
 * includeDivider has no default, so every caller must supply it.
 */
package com.selterex.app.compose.screen.game.plays.basketball

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.BasketballPlayState

@Composable
internal fun BasketballPlayRowContent(
    state: BasketballPlayState,
    modifier: Modifier = Modifier,
    includeDivider: Boolean,
) {
    BasketballPlayRow(state, modifier, includeDivider)
}

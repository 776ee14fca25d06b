/*
 * Forwards a football play's state, modifier and divider flag unchanged to FootballPlayRow;
 * includeDivider has no default, so every caller must supply it.
 */
package com.selterex.app.compose.screen.game.plays.football

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.FootballPlayState

@Composable
internal fun FootballPlayRowContent(
    state: FootballPlayState,
    modifier: Modifier = Modifier,
    includeDivider: Boolean,
) {
    FootballPlayRow(state, modifier, includeDivider)
}

/*
 * Forwards a hockey play's state, modifier and divider flag unchanged to HockeyPlayRow;
 * includeDivider has no default, so callers must supply it.
 */
package com.selterex.app.compose.screen.game.plays.hockey

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.HockeyPlayState

@Composable
internal fun HockeyPlayRowContent(
    state: HockeyPlayState,
    modifier: Modifier = Modifier,
    includeDivider: Boolean,
) {
    HockeyPlayRow(state, modifier, includeDivider)
}

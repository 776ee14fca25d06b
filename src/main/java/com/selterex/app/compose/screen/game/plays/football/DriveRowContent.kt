/*
 * Forwards drive state and modifier to DriveRow with named arguments, so DriveRow's parameter
 * order need not match this one.
 */
package com.selterex.app.compose.screen.game.plays.football

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.DriveState

@Composable
internal fun DriveRowContent(
    modifier: Modifier = Modifier,
    state: DriveState,
) {
    DriveRow(state = state, modifier = modifier)
}

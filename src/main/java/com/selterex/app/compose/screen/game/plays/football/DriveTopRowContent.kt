/*
 * Forwards modifier and drive state to DriveTopRow by position, so DriveTopRow must take modifier
 * first, state second.
 */
package com.selterex.app.compose.screen.game.plays.football

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.DriveState

@Composable
internal fun DriveTopRowContent(
    modifier: Modifier = Modifier,
    state: DriveState,
) {
    DriveTopRow(modifier, state)
}

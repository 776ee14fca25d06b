/*
 * Passes the team title inputs straight to TeamTitle in the same order; a null logoResource is
 * handed on as is.
 */
package com.selterex.app.compose.screen.game.plays.basketball

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun TeamTitleContent(
    modifier: Modifier,
    logoResource: Int?,
    teamShortName: String,
    teamContentDescription: String,
) {
    TeamTitle(modifier, logoResource, teamShortName, teamContentDescription)
}

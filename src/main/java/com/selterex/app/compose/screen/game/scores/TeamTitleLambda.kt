/*
 * Builds the restart lambda for TeamTitle, capturing the short name, modifier and change flags so
 * it can run again with a new composer.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-invokes TeamTitle when its recompose scope restarts.
internal fun teamTitleLambda(
    `$changed`: Int,
    modifier: Modifier,
    teamShortName: String
): @Composable (Composer, Int) -> Unit {
    // The second lambda argument is ignored; the captured $changed, OR'd with 1 and passed through
    // updateChangedFlags, is sent along with the new composer.
    return (@Composable { `$composer`, _ ->
        TeamTitle(
            teamShortName = teamShortName, `$changed` = updateChangedFlags(`$changed` or 0b0001),
            modifier = modifier,
            composer = `$composer`
        )
    })
}

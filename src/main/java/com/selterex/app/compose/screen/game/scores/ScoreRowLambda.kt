/*
 * Builds the restart lambda for ScoreRow, capturing its state, modifier and flags so it can be
 * re-run with a fresh composer.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-invokes ScoreRow when its recompose scope restarts.
internal fun scoreRowLambda(
    state: ScoreRowState,
    modifier: Modifier,
    `$changed`: Int,
    `$default`: Int
): @Composable (Composer, Int) -> Unit {
    // nChanged is unused; ScoreRow gets the captured $changed with its lowest bit forced on,
    // passed through updateChangedFlags.
    return (@Composable { current, nChanged ->
        ScoreRow(
            state, modifier,
            current,
            updateChangedFlags(`$changed` or 0b0001),
            `$default`
        )
    })
}

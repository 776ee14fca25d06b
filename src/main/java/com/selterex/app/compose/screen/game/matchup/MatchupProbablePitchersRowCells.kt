/*
 * Fills a probable pitchers row in a Box with a start cell, centered text and an end cell, taken
 * from the row state.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selterex.app.compose.component.table.TableRowCell
import com.selterex.app.compose.component.table.TableText

@Composable
private fun BoxScope.MatchupProbablePitchersRowCells(state: MatchupProbablePitchersRowState) {
    // The two outer cells differ only in their Boolean flag and text; only the middle text gets an
    // explicit alignment here.
    TableRowCell(true, state.start)
    TableText(
        Modifier.align(Alignment.Center),
        state.center,
    )
    TableRowCell(false, state.end)
}

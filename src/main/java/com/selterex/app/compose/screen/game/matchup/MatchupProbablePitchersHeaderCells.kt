/*
 * Lays out the probable pitchers header as three header cells in one Box, one each at the start,
 * center and end of the row, each with text aligned to match its position.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selterex.app.compose.component.table.TableHeaderCell

@Composable
private fun BoxScope.MatchupProbablePitchersHeaderCells(state: MatchupHeaderItem) {
    // The start and end cells get 10dp padding on their outer edge only, so they sit inset from
    // the row bounds while the center cell stays centered.
    TableHeaderCell(
        Modifier
            .padding(start = 10.dp)
            .align(Alignment.CenterStart),
        state.start,
        TextAlign.Start,
    )
    TableHeaderCell(
        Modifier.align(Alignment.Center),
        state.center,
        TextAlign.Center,
    )
    TableHeaderCell(
        Modifier
            .padding(end = 10.dp)
            .align(Alignment.CenterEnd),
        state.end,
        TextAlign.End,
    )
}

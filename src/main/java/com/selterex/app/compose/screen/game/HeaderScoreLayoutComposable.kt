/*
 * Holds the arguments for one HeaderScoreLayout call as fields and repeats that same call each
 * time it is invoked as a two-argument composable function.
 */
package com.selterex.app.compose.screen.game

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

private class HeaderScoreLayoutComposable(
    private val modifier: Modifier,
    private val homeScore: Int,
    private val awayScore: Int,
    private val homeShortName: String,
    private val awayShortName: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        HeaderScoreLayout(modifier, homeScore, awayScore, homeShortName, awayShortName)
    }
}

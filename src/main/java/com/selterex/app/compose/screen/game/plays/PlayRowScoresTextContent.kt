/*
 * Replays one PlayRowScoresText call: the constructor keeps the modifier, score text, team name
 * and scored flag, and invoke passes them back unchanged with the Composer it receives.
 */
package com.selterex.app.compose.screen.game.plays

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

internal class PlayRowScoresTextContent(
    private val modifier: Modifier,
    private val scoreText: String,
    private val teamScored: Boolean,
    private val teamShortName: String,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        PlayRowScoresText(
            modifier = modifier,
            scoreText = scoreText,
            teamScored = teamScored,
            teamShortName = teamShortName,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }
}

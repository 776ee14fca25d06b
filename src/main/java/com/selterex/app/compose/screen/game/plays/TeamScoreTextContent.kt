/*
 * Stores the arguments of one TeamScoreText call, including its font size and default mask, and
 * makes that call again each time invoke supplies a Composer.
 */
package com.selterex.app.compose.screen.game.plays

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

internal class TeamScoreTextContent(
    private val modifier: Modifier,
    private val text: String,
    private val teamScored: Boolean,
    private val fontSize: TextUnit,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        TeamScoreText(
            modifier = modifier,
            text = text,
            teamScored = teamScored,
            fontSize = fontSize,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            default = default
        )
    }
}

/*
 * Stores a text and a modifier and, on each invocation, passes them to TeamScoreText with the text
 * first.
 */
package com.selterex.app.compose.screen.game

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

private class TeamScoreTextComposable(
    private val modifier: Modifier,
    private val text: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        TeamScoreText(text, modifier)
    }
}

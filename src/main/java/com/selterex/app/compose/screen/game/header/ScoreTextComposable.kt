/*
 * Stores a modifier, a score, a large-score flag and a text alignment, and renders ScoreText with
 * them whenever invoked, modifier first and alignment last.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

private class ScoreTextComposable(
    private val modifier: Modifier,
    private val score: Int,
    private val accommodateLargeScore: Boolean,
    private val textAlign: TextAlign,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ScoreText(modifier, score, accommodateLargeScore, textAlign)
    }
}

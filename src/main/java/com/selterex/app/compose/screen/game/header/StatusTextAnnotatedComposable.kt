/*
 * Wraps an AnnotatedString, a modifier and an optional font weight, and calls the StatusText form
 * that takes annotated text each time it is invoked; a null weight is passed on as null.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight

private class StatusTextAnnotatedComposable(
    private val annotatedString: AnnotatedString,
    private val modifier: Modifier,
    private val fontWeight: FontWeight?,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        StatusText(annotatedString, modifier, fontWeight)
    }
}

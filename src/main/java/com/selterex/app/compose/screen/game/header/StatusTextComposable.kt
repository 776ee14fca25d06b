/*
 * Invoking it calls the String form of StatusText with the stored text, modifier and nullable font
 * weight.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

private class StatusTextComposable(
    private val text: String,
    private val modifier: Modifier,
    private val fontWeight: FontWeight?,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        StatusText(text, modifier, fontWeight)
    }
}

/*
 * Captures the text, inline content and changed flags for one ChannelText call and replays that
 * call on a given Composer.
 */
package com.selterex.app.compose.screen.schedule.components

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class ChannelTextComposable(
    private val text: String,
    private val inlineContent: InlineTextContent,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * key1 is ignored; only the stored changed value, with its lowest bit forced on, reaches
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, key1: Int) =
        ChannelText(
            text = text,
            inlineContent = inlineContent,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
}

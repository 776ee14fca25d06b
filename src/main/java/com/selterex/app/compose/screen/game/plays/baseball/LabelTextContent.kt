/*
 * Saves a label resource id, a width and a text style, and replays LabelText with them on every
 * invoke.
 */
package com.selterex.app.compose.screen.game.plays.baseball

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.text.TextStyle

internal class LabelTextContent(
    private val resource: Int,
    private val width: Float,
    private val style: TextStyle,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        LabelText(
            resource = resource,
            width = width,
            style = style,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }
}

/*
 * Replays an AddStat call on the stored AnnotatedString.Builder, so every invoke hands the same
 * builder object back, together with the saved stat and label.
 */
package com.selterex.app.compose.screen.game.plays.baseball

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.text.AnnotatedString

internal class AddStatContent(
    private val stat: String,
    private val label: String,
    private val builder: AnnotatedString.Builder,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        AddStat(
            stat = stat,
            label = label,
            builder = builder,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }
}

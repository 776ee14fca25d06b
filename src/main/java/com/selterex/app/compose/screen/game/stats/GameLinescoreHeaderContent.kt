/*
 * Renders the linescore header row by emitting one TableCell per label cell of a LinescoreItem
 * inside the caller's RowScope. The first column takes a modifier built from labelWidth, and every
 * later column takes weight 1f, so those columns split the remaining row width evenly.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.m_2
import com.selterex.app.compose.component.table.TableCell

class GameLinescoreHeaderContent(
    private val state: LinescoreItem,
    private val labelWidth: Float,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(tableRowScope: RowScope, composer: Composer, changed: Int) {
        var changed = changed
        // When no flag bits under 0xe are set for the row scope, ask the composer whether the
        // scope changed and add 4 if it did or 2 if it did not.
        if ((changed and 0xe) == 0) {
            changed = changed or (if (composer.changed(tableRowScope)) 4 else 2)
        }
        // The body is skipped only when the bits under 0x5b equal 0x12 and the composer is
        // skipping; otherwise every cell is emitted again.
        if ((changed and 0x5b) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val linescore = state.labels
            val labelWidth = labelWidth
            var i = 0
            for (item in linescore) {
                val i2 = i + 1
                // The first column holds the row labels and gets a fixed width
                TableCell(
                    if (i == 0) w0_2.k(Modifier, labelWidth)
                    else with(tableRowScope) { Modifier.weight(1.0f) },
                    item.text,
                    3,
                    if (item.isBold) m_2.f else m_2.d,
                    composer, 0, 0,
                )
                i = i2
            }
        }
    }
}

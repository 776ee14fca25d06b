/*
 * Renders one team row of the linescore inside a RowScope, turning each LinescoreCell into a
 * TableCellWithColor. It follows the same column scheme as GameLinescoreHeaderContent: the first
 * cell takes a modifier built from labelWidth and the later cells take equal weight. The first
 * cell gets 5 where the others get 3.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.m_2
import com.selterex.app.compose.component.table.TableCellWithColor
import kotlinx.collections.immutable.ImmutableList

class LinescoreRowContent(
    private val items: ImmutableList<LinescoreCell>,
    private val labelWidth: Float,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(tableRowScope: RowScope, composer: Composer, changed: Int) {
        var changed = changed
        // When no scope bits under 0xe are set, the composer is asked whether the row scope
        // changed, adding 4 if it did and 2 otherwise. The body is skipped only when the bits
        // under 0x5b equal 0x12 and the composer is skipping.
        if ((changed and 0xe) == 0) {
            changed = changed or (if (composer.changed(tableRowScope)) 4 else 2)
        }
        if ((changed and 0x5b) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val linescoreCells = items
            val f = labelWidth
            var i = 0
            for (item in linescoreCells) {
                val i2 = i + 1
                // The first column holds the team label and gets a fixed width
                TableCellWithColor(
                    if (i == 0) w0_2.k(Modifier, f)
                    else with(tableRowScope) { Modifier.weight(1.0f) },
                    item.text,
                    if (i == 0) 5 else 3,
                    if (item.isBold) m_2.f else m_2.d,
                    0L, composer, 0, 16,
                )
                i = i2
            }
        }
    }
}

/*
 * Draws a data row of plain strings: the team name in a start-aligned cell, then one cell per
 * string, each with weight 1 inside the RowScope so the cells share the width equally. It applies
 * the same skip check on the changed flags as the cell-based row body, but hands each string
 * straight to the String TableRowText without styling.
 */
package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

import kotlinx.collections.immutable.ImmutableList

import kotlin.jvm.internal.Lambda

internal class TableRowWithDataContentLambda(
    private val teamName: String,
    private val items: ImmutableList<String>,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Resolve whether the row scope changed, then skip when nothing needs redrawing
        val changed1 = changed or if ((changed and 14) == 0) {
            // This is reached only when changed has none of the bits in 14. For example, changed
            // 16 with a changed scope yields 16 or 4 = 20.
            if (composer.changed(rowScope)) 4 else 2
        } else {
            changed
        }
        // 20 and 91 is 16, not 18, so the row draws. Whenever this path adds 4, the 2 bit is
        // clear, so a scope the composer reports as changed is never skipped.
        if ((changed1 and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TableComposables.TableRowText(
                with(rowScope) { Modifier.weight(1.0f) },
                AnnotatedString(teamName),
                TextAlign.Start,
                null,
                Color(0),
                composer,
                0,
                24,
            )
            // Cells follow the team-name cell in the list's order.
            for (item in items) {
                TableComposables.TableRowText(
                    with(rowScope) { Modifier.weight(1.0f) },
                    item,
                    TextAlign.Unspecified,
                    null,
                    Color(0),
                    composer,
                    0,
                    28,
                )
            }
        }
    }
}

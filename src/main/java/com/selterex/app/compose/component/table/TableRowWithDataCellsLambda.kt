/*
 * Draws the body of a data row: a start-aligned cell with the team name, followed by one cell per
 * TableCellState. Every cell gets weight 1, so the row splits its width evenly. Each item's text
 * is built by styledCellText from its value, its secondary text and the theme's secondary stat
 * color. Before drawing, the changed flags are combined with whether the RowScope changed, and the
 * whole body is skipped when the flags allow it and the composer is skipping.
 */
package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

import kotlinx.collections.immutable.ImmutableList

import com.selterex.app.compose.theme.AppThemeLocal

import kotlin.jvm.internal.Lambda

internal class TableRowWithDataCellsLambda(
    private val teamName: String,
    private val items: ImmutableList<TableCellState>,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Resolve whether the row scope changed, then skip when nothing needs redrawing
        val changed1 = changed or if ((changed and 14) == 0) {
            if (composer.changed(rowScope)) 4 else 2
        } else {
            changed
        }
        // Skipping needs the bits in 91 to equal exactly 18 and the composer to be skipping. A
        // changed1 of 2 gives 2 and 91 = 2, so that row still draws, while an incoming 18 stays 18
        // and can skip.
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
            // With an empty items list only the team-name cell is drawn. The theme colors are read
            // again for each item inside the loop.
            for (item in items) {
                TableComposables.TableRowText(
                    with(rowScope) { Modifier.weight(1.0f) },
                    TableComposables.styledCellText(
                        item.value,
                        item.secondaryText,
                        composer.consume(AppThemeLocal.colors).statColors.secondary,
                    ),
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

/*
 * Draws one statistics row: a start-aligned label followed by two comparison cells, away first and
 * then home. The label takes the remaining width after its end padding. When indent is set it also
 * gets extra start padding and the secondary stat color; otherwise it uses the primary color. It
 * applies the same RowScope skip check as the data-row bodies, skipping the whole row when the
 * flags allow it and the composer is skipping.
 */
package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.selterex.app.compose.theme.AppThemeLocal

import kotlin.jvm.internal.Lambda

internal class TableStatRowContentLambda(
    private val indent: Boolean,
    private val label: String,
    private val away: TableCellState,
    private val home: TableCellState,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(rowScope: RowScope, `$composer`: Composer, `$changed`: Int) {
        // Resolve whether the row scope changed, then skip when nothing needs redrawing
        val changed1 = `$changed` or if ((`$changed` and 14) == 0) {
            // With changed 0, an unchanged scope gives changed1 = 2 and a changed scope gives 4.
            if (`$composer`.changed(rowScope)) 4 else 2
        } else {
            `$changed`
        }
        // Neither 2 nor 4 passes, since 2 and 91 = 2 and 4 and 91 = 0. Only flags that have the 2
        // and 16 bits set and the 1, 8 and 64 bits clear can skip.
        if ((changed1 and 91) == 18 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            TableComposables.TableRowText(
                with(rowScope) {
                    // The weight is applied last, after both paddings; the second is added only when
                    // indent is set.
                    Modifier.padding(end = 6.dp)
                        .then(
                            if (indent) Modifier.padding(start = 20.dp) else Modifier,
                        )
                        .weight(1.0f)
                },
                label,
                TextAlign.Start,
                null,
                if (indent) {
                    // Each branch reads the theme inside its own replaceable group with a distinct
                    // key, so the composer keeps the two reads apart when indent changes between
                    // compositions.
                    `$composer`.startReplaceableGroup(-150945303)
                    val color = `$composer`.consume(AppThemeLocal.colors).statColors.secondary
                    `$composer`.endReplaceableGroup()
                    color
                } else {
                    // The primary stat color is used for labels that are not indented.
                    `$composer`.startReplaceableGroup(-150945262)
                    val color = `$composer`.consume(AppThemeLocal.colors).statColors.primary
                    `$composer`.endReplaceableGroup()
                    color
                },
                `$composer`,
                0,
                8,
            )
            // Both comparison cells get a null modifier and the same trailing arguments. Away is
            // drawn before home, so their positions in the row follow this call order.
            TableComposables.TableStatComparisonText(null, away, `$composer`, 0, 1)
            TableComposables.TableStatComparisonText(null, home, `$composer`, 0, 1)
        }
    }
}

package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier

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
            if (`$composer`.changed(rowScope)) 4 else 2
        } else {
            `$changed`
        }
        if ((changed1 and 91) == 18 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            TableComposables.TableRowText(
                with(rowScope) {
                    // The weight is applied last, after both a_2.s calls; the second call is added
                    // only when indent is set.
                    androidx.compose.foundation.layout.a_2.s(Modifier, 0.0f, 0.0f, 6.0f, 0.0f, 11)
                        .then(
                            if (indent) androidx.compose.foundation.layout.a_2.s(Modifier, 20.0f, 0.0f, 0.0f, 0.0f, 14) else Modifier,
                        )
                        .weight(1.0f)
                },
                label,
                5,
                null,
                if (indent) {
                    // Each branch reads the theme inside its own group with a distinct key, so
                    // flipping indent swaps groups instead of misaligning the slot table.
                    `$composer`.startReplaceableGroup(-150945303)
                    val color = `$composer`.consume(AppThemeLocal.colors).statColors.secondary
                    `$composer`.endReplaceableGroup()
                    color
                } else {
                    `$composer`.startReplaceableGroup(-150945262)
                    val color = `$composer`.consume(AppThemeLocal.colors).statColors.primary
                    `$composer`.endReplaceableGroup()
                    color
                },
                `$composer`,
                0,
                8,
            )
            // Away is emitted before home, which fixes their column order in the row; zero changed
            // flags make each callee compare its own item.
            TableComposables.TableStatComparisonText(null, away, `$composer`, 0, 1)
            TableComposables.TableStatComparisonText(null, home, `$composer`, 0, 1)
        }
    }
}

/*
 * Turns the UI state's item list into lazy list entries in their original order: label items
 * become sticky headers, player items become rows, and spacer items become a separate entry. An
 * index runs alongside the iterator so that each player can look at the item after it.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.Lambda

internal class DepthChartListContent(depthChartUiState: DepthChartUiState) :
    Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    @JvmField
    val `$state`: DepthChartUiState = depthChartUiState

    override fun invoke(lazyListScope: LazyListScope) {
        val LazyColumn = lazyListScope
        val depthChartUiState = `$state`
        val it = depthChartUiState.items.iterator()
        var i = 0
        while (it.hasNext()) {
            // i10 is the index of the next item; the lookahead below uses it, and it becomes i at
            // the end of each pass.
            val i10 = i + 1
            val next = it.next()
            if (next is DepthChartLabelItem) {
                LazyColumn.stickyHeader(
                    content = composableLambdaInstance(220337545, true, StickyHeaderLambda(next))
                        as @Composable LazyItemScope.() -> Unit
                )
            } else if (next is DepthChartPlayerItem) {
                LazyColumn.item(
                    content = composableLambdaInstance(765216175, true, DepthChartItemLambda(next, depthChartUiState))
                        as @Composable LazyItemScope.() -> Unit
                )
                // Separate consecutive players with a table spacer
                if (depthChartUiState.items.getOrNull(i10) is DepthChartPlayerItem) {
                    LazyColumn.item(content = TeamDepthChartTabComposables.lambda1)
                }
            } else if (next is DepthChartSpacerItem) {
                LazyColumn.item(content = TeamDepthChartTabComposables.lambda2)
            }
            i = i10
        }
    }
}

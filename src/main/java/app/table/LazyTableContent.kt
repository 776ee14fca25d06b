/*
 * Emits a table's lazy list items from a ScrollableTableState. For each section,
 * FetchTokenContinuation entries become sticky headers and all other entries become data rows,
 * each keyed by its own key. After the sections come an optional legend item and a trailing item.
 * While walking the sections, it raises sectionRef to the widest dataColumnsTotalWidth.
 */
package app.table

import kotlin.jvm.internal.Ref
import app.standings.ContentLambda
import lazy.LazyListScope
import runtime.ComposableLambda

internal class LazyTableContent(
    private val state: ScrollableTableState,
    private val sectionRef: Ref.FloatRef,
    private val padding: Float,
    private val dataWidth: Float,
    private val legendContent: (Any?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        state.sections.forEach { section ->
            sectionRef.element = maxOf(sectionRef.element, section.dataColumnsTotalWidth.value)

            section.rows.forEach { time ->
                if (time is FetchTokenContinuation) {
                    val key = time.key
                    val headerContent = PlayerContinuation(section = section, item = time, state = state, padding = padding)
                    scope.stickyHeader(key = key, contentType = "header-data", content = ComposableLambda(true, 1525888272, headerContent))
                } else {
                    // Any item that is neither a FetchTokenContinuation nor a Row throws a
                    // ClassCastException here.
                    val row = (time as Row)
                    val key = row.key
                    val rowContent = AppConfig(row = row, state = state, section = section, dataWidth = dataWidth)
                    scope.item(key = key, contentType = "data", content = ComposableLambda(true, 933838995, rowContent))
                }
            }
        }

        state.legendLink?.let { link ->
            val legendItem = ContentLambda(sectionRef = sectionRef, state = state, legendContent = legendContent, link = link)
            scope.item(key = "legend", contentType = "legend", content = ComposableLambda(true, -705518231, legendItem))
        }
        scope.item(content = TableSingletons.trailingItem)
    }
}

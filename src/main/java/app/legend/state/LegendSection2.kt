/*
 * Groups legend items under a label; toString prints Section(label=..., items=...) instead of the
 * class name.
 */
package app.legend.state

import kotlinx.collections.immutable.ImmutableList

public data class LegendSection(
    val label: String,
    val items: ImmutableList<LegendItem>,
) {
    override fun toString(): String = "Section(label=$label, items=$items)"
}

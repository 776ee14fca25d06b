/*
 * Holds one legend entry; toString prints it as Item(label=..., description=...).
 */
package app.legend.state

public data class LegendItem(
    val label: String,
    val description: String,
) {
    override fun toString(): String = "Item(label=$label, description=$description)"
}

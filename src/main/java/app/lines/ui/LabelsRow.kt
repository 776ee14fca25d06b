/*
 * List row holding a single label, printed as Labels.
 */
package app.lines.ui

data class LabelsRow(
    val label: String
) : ListItem {
    override fun toString(): String = "Labels(label=$label)"
}

/*
 * Plain label with optional extra text; toString prints it as Line.
 */
package app.lines.ui

data class LabelPair(
    val label: String,
    val extra: String?
) {
    override fun toString(): String = "Line(label=$label, extra=$extra)"
}

/*
 * Plain-text label cell; toString prints it as Text, same as TextItem.
 */
package app.table2

data class TextCell(val text: String) : BuildRecapContinuation {
    override fun toString(): String = "Text(text=$text)"
}

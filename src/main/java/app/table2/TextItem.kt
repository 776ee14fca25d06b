/*
 * Scrolling-column value cell; every row item is cast to this type.
 */
package app.table2

data class TextItem(
    val text: String,
) {
    override fun toString(): String = "Text(text=$text)"
}

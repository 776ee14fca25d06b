/*
 * Label cell showing a logo; its prepend text is measured and the logo adds 14 width.
 */
package app.table2

data class LogoItem(
    val logoRes: Int,
    val prepend: String?,
    val contentDescription: String,
) : BuildRecapContinuation {
    override fun toString(): String =
        "Logo(logoRes=$logoRes, prepend=$prepend, contentDescription=$contentDescription)"
}

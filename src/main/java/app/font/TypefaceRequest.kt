/*
 * Holds every input of a typeface lookup (family, weight, style, synthesis and a resource-loader
 * cache key) as a data class, so equal requests are equal and share a hash. Its toString prints
 * style and synthesis as names instead of raw integers.
 */
package app.font

import androidx.compose.ui.text.font.FontFamily

data class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?,
) {
    /**
     * Style maps 0 to Normal and 1 to Italic. Synthesis maps 0, 1, 2 and 65535 to None, Weight,
     * Style and All. Any other integer prints as Invalid instead of failing.
     */
    override fun toString(): String {
        val style =
            when (fontStyle) {
                0 -> "Normal"
                1 -> "Italic"
                else -> "Invalid"
            }
        val synthesis =
            when (fontSynthesis) {
                0 -> "None"
                1 -> "Weight"
                2 -> "Style"
                65535 -> "All"
                else -> "Invalid"
            }
        return "TypefaceRequest(" +
            "fontFamily=$fontFamily, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=$style, " +
            "fontSynthesis=$synthesis, " +
            "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
            ")"
    }
}

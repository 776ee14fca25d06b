package app.size

import coil3.size.Dimension

data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {
        /**
         * Both dimensions are Dimension.Undefined, so this is an unsized value rather than a measured
         * zero.
         */
        val ZERO = Size(Dimension.Undefined, Dimension.Undefined)
    }
}

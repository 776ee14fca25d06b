package app.size

data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {
        /**
         * Both dimensions are UnsetDimension, so this is an unsized value rather than a measured
         * zero.
         */
        val ZERO = Size(UnsetDimension, UnsetDimension)
    }
}

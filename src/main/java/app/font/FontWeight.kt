package app.font

/**
 * Weight of the glyphs in a font, ordered by [weight].
 *
 * @property weight a int value in the range [1, 1000]
 */
data class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // Rejects 0 and anything above 1000 at construction, so every instance, including ones
        // made with copy(), holds a value in 1..1000.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Ordering uses only weight, the same single field data-class equality uses, so compareTo
     * agrees with equals.
     */
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    companion object {
        /** Light font weight, `300`. */
        val Light: FontWeight = FontWeight(300)

        /** Normal font weight, `400`. */
        val Normal: FontWeight = FontWeight(400)

        /** Medium font weight, `500`. */
        val Medium: FontWeight = FontWeight(500)

        /** Semi bold font weight, `600`. */
        val SemiBold: FontWeight = FontWeight(600)

        /** Bold font weight, `700`. */
        val Bold: FontWeight = FontWeight(700)

        /** Extra bold font weight, `800`. */
        val ExtraBold: FontWeight = FontWeight(800)

        /** The nine predefined weights in ascending order */
        val AllWeights: List<FontWeight> =
            listOf(
                FontWeight(100), // w100
                FontWeight(200), // w200
                Light, // w300
                Normal, // w400
                Medium, // w500
                SemiBold, // w600
                Bold, // w700
                ExtraBold, // w800
                FontWeight(900) // w900
            )
    }
}

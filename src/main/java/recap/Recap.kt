/*
 * Recap screen content for a finished game; null fields mean the source supplied nothing.
 */
package recap

data class Recap(
    val headline: String?,
    val summary: List<String>?,
    val recap: List<String>?,
    val keyPerformances: List<Performance>?,
    val betSections: List<BetSection>?,
    val next: String?,
    val showLogos: Boolean,
    val showHeadshots: Boolean
) : RecapItem

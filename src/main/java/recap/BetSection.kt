/*
 * A titled group of bet rows; a null list means no bets were given.
 */
package recap

data class BetSection(
    val title: String?,
    val bets: List<BetBreakdown>?
)

/*
 * Holds the current pick with the optional previous and next picks.
 */
package app.draft

data class Clock(
    val currentPick: Pick,
    val lastPick: Pick?,
    val nextPick: Pick?,
)

/*
 * Holds a drafted player's profile, nullable details and stats, which showPickDetails renders.
 */
package app.selrotro

import kotlinx.collections.immutable.ImmutableList

data class DraftPlayer(
    val name: String,
    val position: String?,
    val school: String?,
    val headshotUrl: String?,
    val homeTown: String?,
    val stats: ImmutableList<DraftStat>,
) {
    /**
     * Prints with a Player prefix rather than the class name.
     */
    override fun toString(): String =
        "Player(name=$name, position=$position, school=$school, headshotUrl=$headshotUrl, homeTown=$homeTown, stats=$stats)"
}

/*
 * Holds a pitcher where only the name is required; the stats are an optional ItemList of Stat
 * pairs.
 */
package app.baseball.players

import app.collections.ItemList
import com.selterex.domain.model.stats.Hand
import links.PlayerScreenLink

/**
 * Unlike the other models here it implements no interface; PlateInfo holds it as its pitcher.
 */
data class Pitcher2(
    val name: String,
    val jersey: String?,
    val pitchingHand: Hand?,
    val headshotUrl: String?,
    val playerLink: PlayerScreenLink?,
    val stats: ItemList<Stat>?
) {
    // Printed under the model's short name.
    override fun toString(): String =
        "Pitcher(name=$name, jersey=$jersey, pitchingHand=$pitchingHand, headshotUrl=$headshotUrl, " +
            "playerLink=$playerLink, stats=$stats)"
}

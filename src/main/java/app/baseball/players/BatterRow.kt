package app.baseball.players

import app.collections.ItemList
import com.selterex.domain.model.stats.Hand
import links.PlayerScreenLink

/** The batter (or the one on deck) of the at-bat card: name, jersey, batting hand, headshot, link and stats. */
data class BatterRow(
    val name: String,
    val jersey: String?,
    val battingHand: Hand?,
    val headshotUrl: String?,
    val playerLink: PlayerScreenLink?,
    val stats: ItemList<Stat>?
)

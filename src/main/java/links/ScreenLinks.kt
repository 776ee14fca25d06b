package links

import com.selterex.app.navigation.Route

/** A link to one player's details page. */
data class PlayerScreenLink(val playerId: String, val teamId: Int)

object PlayerScreenLinkRoutes {
    fun fromPlayerLink(link: PlayerScreenLink): Route = Route.Screen.Player(link.teamId, link.playerId)
}

/** A link to the legend of a table, by its key and league. */
data class LegendScreenLink(val key: String, val leagueId: Int)

object LegendScreenLinkRoutes {
    fun fromItemKey(link: LegendScreenLink): Route = Route.Sheet.Legend(link.key, link.leagueId)
}

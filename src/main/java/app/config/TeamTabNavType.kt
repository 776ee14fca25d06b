package app.config

import android.os.Bundle
import androidx.navigation.NavType
import com.selterex.app.navigation.Route
import com.selterex.app.navigation.deepLinkUri
import com.selterex.domain.model.team.TeamTab

/**
 * The Team route's tab in the form its deep link carries (`Route.Screen.Team.deepLinkUri`: "player-stats",
 * "depth-chart", ...). Stored in the arguments as the enum, as Navigation's enum type stores it.
 */
val teamTabNavType = object : NavType<TeamTab>(false) {
    override fun put(bundle: Bundle, key: String, value: TeamTab) = bundle.putSerializable(key, value)

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): TeamTab? = bundle.getSerializable(key) as TeamTab?

    override fun parseValue(value: String): TeamTab =
        TeamTab.entries.firstOrNull { serializeAsValue(it) == value } ?: throw IllegalArgumentException("no team tab $value")

    override fun serializeAsValue(value: TeamTab): String = Route.Screen.Team(0, value).deepLinkUri.getQueryParameter("tab")!!
}

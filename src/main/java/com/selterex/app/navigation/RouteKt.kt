@file:JvmName("RouteKt")

package com.selterex.app.navigation

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.datastore.preferences.protobuf.j0_2
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.selterex.domain.model.team.TeamTab
import app.ui.support.UiUtils

/**
 * Two patterns, /schedule and /results, both under the j0_2.u() prefix, open the same destination.
 */
fun Route.Screen.Schedule.getDeepLinks() =
    listOf(
        navDeepLink { uriPattern = "${j0_2.u()}/schedule" },
        navDeepLink { uriPattern = "${j0_2.u()}/results" }
    )

/**
 * These URIs are the bare base path with no arguments.
 */
fun Route.Screen.News.getDeepLinkUri() = getDeepLinkBasePath().toUri()
fun Route.Screen.Standings.getDeepLinkUri() = getDeepLinkBasePath().toUri()
fun Route.Screen.BririRo.getDeepLinkUri() = getDeepLinkBasePath().toUri()

fun Route.Screen.Standings.getDeepLinks(): List<NavDeepLink> {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.Standings>(deepLinkBasePath))
}

fun Route.Screen.Standings.getDeepLinkBasePath() = "${j0_2.u()}/standings"
fun Route.Screen.News.getDeepLinks(): List<NavDeepLink> {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.News>(deepLinkBasePath))
}

fun Route.Screen.News.getDeepLinkBasePath() = "${j0_2.u()}/news"
/**
 * The id is appended as a path segment. For example, id 42 gives "<prefix>/game/42".
 */
fun Route.Screen.Game.getDeepLinkUri() = "${Route.Screen.Game.getDeepLinkBasePath()}/$id".toUri()
fun Route.Screen.Game.deepLinkIntent(context: Context) = UiUtils.createViewIntent(context, getDeepLinkUri())
fun Route.Screen.BririRo.getDeepLinkBasePath() = "${j0_2.u()}/stat-leaders"
fun Route.Screen.Draft.Companion.getDeepLinkBasePath() = "${j0_2.u()}/draft"
fun Route.Screen.Game.Companion.getDeepLinkBasePath() = "${j0_2.u()}/game"

fun Route.Screen.Game.Companion.getDeepLinks(): List<NavDeepLink> {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.Game>(deepLinkBasePath))
}

fun Route.Screen.BririRo.getDeepLinks(): List<NavDeepLink> {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.BririRo>(deepLinkBasePath))
}

fun Route.Screen.Team.deepLinkIntent(context: Context) = UiUtils.createViewIntent(context, getDeepLinkUri())

/**
 * The `when` has no else branch, so every new TeamTab value needs a mapping here. Roster maps to
 * "depth-chart".
 */
fun Route.Screen.Team.getDeepLinkUri(): Uri {
    val deepLinkBasePath = Route.Screen.Team.getDeepLinkBasePath()
    val id = id
    val tab =
        when (tab) {
            TeamTab.Schedule -> "schedule"
            TeamTab.Standings -> "standings"
            TeamTab.Stats -> "stats"
            TeamTab.PlayerStats -> "player-stats"
            TeamTab.News -> "news"
            TeamTab.Roster -> "depth-chart"
        }
    // For example, id 7 with TeamTab.Roster gives "<prefix>/team/7?tab=depth-chart".
    val string = "${deepLinkBasePath}/$id?tab=$tab"
    return string.toUri()
}

fun Route.Screen.Team.Companion.getDeepLinks(): List<NavDeepLink> {
    val deepLinkBasePath = getDeepLinkBasePath()
    // The {id} segment and {tab} query must stay in step with the URI built by getDeepLinkUri.
    val uriPattern = "${deepLinkBasePath}/{id}?tab={tab}"
    return listOf(navDeepLink {
        this.uriPattern = uriPattern
    })
}

/**
 * Team, Game and Draft define their base paths on the Companion, so they can be used without an
 * instance.
 */
fun Route.Screen.Team.Companion.getDeepLinkBasePath() = "${j0_2.u()}/team"
fun Route.Screen.Draft.Companion.getDeepLinks(): List<NavDeepLink> {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.Draft>(deepLinkBasePath))
}

/*
 * Builds web deep links under DEEP_LINK_PREFIX for navigation routes. Each screen has a base path,
 * which feeds both its NavDeepLink patterns and, for Game and Team, concrete URIs and view
 * intents. JvmName keeps the Java-facing class name RouteKt.
 */
@file:JvmName("RouteKt")

package com.selterex.app.navigation

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.selterex.domain.model.team.TeamTab
import app.ui.support.UiUtils

/** Base of the app's web links, which the routes take as deep links. */
const val DEEP_LINK_PREFIX = "https://www.sportsfeed.example/cfb"

/**
 * Two patterns, /schedule and /results, both under the deep-link prefix, open the same destination.
 */
val Route.Screen.Schedule.deepLinks get() =
    listOf(
        navDeepLink { uriPattern = "$DEEP_LINK_PREFIX/schedule" },
        navDeepLink { uriPattern = "$DEEP_LINK_PREFIX/results" }
    )

/**
 * The News, Standings and BririRo URIs are just their base path, with no arguments.
 */
val Route.Screen.News.deepLinkUri get() = getDeepLinkBasePath().toUri()
val Route.Screen.Standings.deepLinkUri get() = getDeepLinkBasePath().toUri()
val Route.Screen.BririRo.deepLinkUri get() = getDeepLinkBasePath().toUri()

val Route.Screen.Standings.deepLinks: List<NavDeepLink> get() {
    val deepLinkBasePath = getDeepLinkBasePath()
    // The type-safe navDeepLink<T>(basePath) builds its pattern from basePath plus the route
    // fields of T.
    return listOf(navDeepLink<Route.Screen.Standings>(deepLinkBasePath))
}

fun Route.Screen.Standings.getDeepLinkBasePath() = "$DEEP_LINK_PREFIX/standings"
val Route.Screen.News.deepLinks: List<NavDeepLink> get() {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.News>(deepLinkBasePath))
}

fun Route.Screen.News.getDeepLinkBasePath() = "$DEEP_LINK_PREFIX/news"
/**
 * Appends this instance's id: for example, id 42 gives the prefix plus /game/42.
 */
val Route.Screen.Game.deepLinkUri get() = "${Route.Screen.Game.getDeepLinkBasePath()}/$id".toUri()
fun Route.Screen.Game.deepLinkIntent(context: Context) = UiUtils.createViewIntent(context, deepLinkUri)
fun Route.Screen.BririRo.getDeepLinkBasePath() = "$DEEP_LINK_PREFIX/stat-leaders"
/**
 * Draft, Game and Team keep their base paths on the companion, so patterns can be built without an
 * instance.
 */
fun Route.Screen.Draft.Companion.getDeepLinkBasePath() = "$DEEP_LINK_PREFIX/draft"
fun Route.Screen.Game.Companion.getDeepLinkBasePath() = "$DEEP_LINK_PREFIX/game"

val Route.Screen.Game.Companion.deepLinks: List<NavDeepLink> get() {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.Game>(deepLinkBasePath))
}

val Route.Screen.BririRo.deepLinks: List<NavDeepLink> get() {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.BririRo>(deepLinkBasePath))
}

fun Route.Screen.Team.deepLinkIntent(context: Context) = UiUtils.createViewIntent(context, deepLinkUri)

val Route.Screen.Team.deepLinkUri: Uri get() {
    val deepLinkBasePath = Route.Screen.Team.getDeepLinkBasePath()
    val id = id
    // The when has no else, so a new TeamTab must be mapped here before it compiles; Roster is
    // sent as depth-chart.
    val tab =
        when (tab) {
            TeamTab.Schedule -> "schedule"
            TeamTab.Standings -> "standings"
            TeamTab.Stats -> "stats"
            TeamTab.PlayerStats -> "player-stats"
            TeamTab.News -> "news"
            TeamTab.Roster -> "depth-chart"
        }
    // For example, id 7 with TeamTab.Stats gives the prefix plus /team/7?tab=stats.
    val string = "${deepLinkBasePath}/$id?tab=$tab"
    return string.toUri()
}

val Route.Screen.Team.Companion.deepLinks: List<NavDeepLink> get() {
    val deepLinkBasePath = getDeepLinkBasePath()
    // This hand-written pattern must keep its {id} and {tab} placeholders in step with the URI
    // built in deepLinkUri.
    val uriPattern = "${deepLinkBasePath}/{id}?tab={tab}"
    return listOf(navDeepLink {
        this.uriPattern = uriPattern
    })
}

fun Route.Screen.Team.Companion.getDeepLinkBasePath() = "$DEEP_LINK_PREFIX/team"
val Route.Screen.Draft.Companion.deepLinks: List<NavDeepLink> get() {
    val deepLinkBasePath = getDeepLinkBasePath()
    return listOf(navDeepLink<Route.Screen.Draft>(deepLinkBasePath))
}

/*
 * Turns one untyped value into a navigation call, with the target route picked by the integer kind
 * fixed at construction. Callers pass the handler around as a plain (Any?) -> Any function, so the
 * value must match what that kind casts it to: an Int team or game id, a Long game id for kind 4,
 * an AlarmKey, a PlayerScreenLink, a LegendScreenLink or a MenuItem. Each branch calls
 * navController and then returns Unit.
 */
package app.config

import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.navOptions

import links.LegendScreenLink
import links.LegendScreenLinkRoutes
import links.PlayerScreenLink
import links.PlayerScreenLinkRoutes

import menu.MenuItem
import menu.RouteMapper

import navigation.MenuNavOptions

import com.selterex.app.navigation.Route
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.team.TeamTab

// Each kind is a separate navigation callback sharing this class.
class NavigationHandler(
    val navController: NavHostController,
    val kind: Int,
) : (Any?) -> Any {

    /**
     * A null or wrongly typed value for the chosen kind fails at the cast with
     * NullPointerException or ClassCastException, before anything is navigated.
     */
    override fun invoke(value: Any?): Any {
        val nav = navController
        when (kind) {
            0 -> {
            val teamId = value as Int
            // Kinds 0 and 12 open the team on its Stats tab; kinds 2, 6, 16 and 21 build
            // Route.Screen.Team without naming a tab.
            nav.navigate(Route.Screen.Team(teamId, TeamTab.Stats))
        }
            1 -> {
            val playerScreenLink = value as PlayerScreenLink
            nav.navigate(PlayerScreenLinkRoutes.fromPlayerLink(playerScreenLink))
        }
            2 -> {
            val teamId = value as Int
            nav.navigate(Route.Screen.Team(teamId))
        }
            3 -> {
            val alarmKey = value as AlarmKey
            // Kinds 3, 8 and 15 open the same notifications sheet and differ only in the
            // EventScreen passed along: TeamList, TeamSchedule and Schedule.
            nav.navigate(Route.Sheet.Notifications(alarmKey, EventScreen.TeamList))
        }
            4 -> {
            val gameId = value as Long
            // Kind 4 is the only one taking a Long; toInt keeps the low 32 bits, so an id of
            // 2147483648 becomes -2147483648.
            nav.navigate(Route.Screen.Game(gameId.toInt()))
        }
            5 -> {
            val legendScreenLink = value as LegendScreenLink
            nav.navigate(LegendScreenLinkRoutes.fromItemKey(legendScreenLink))
        }
            6 -> {
            val teamId = value as Int
            nav.navigate(Route.Screen.Team(teamId))
        }
            7 -> {
            val gameId = value as Int
            nav.navigate(Route.Screen.Game(gameId))
        }
            8 -> {
            val alarmKey = value as AlarmKey
            nav.navigate(Route.Sheet.Notifications(alarmKey, EventScreen.TeamSchedule))
        }
            9 -> {
            val playerScreenLink = value as PlayerScreenLink
            nav.navigate(PlayerScreenLinkRoutes.fromPlayerLink(playerScreenLink))
        }
            10 -> {
            val legendScreenLink = value as LegendScreenLink
            nav.navigate(LegendScreenLinkRoutes.fromItemKey(legendScreenLink))
        }
            11 -> {
            val menuItem = value as MenuItem
            // Kind 11 maps the menu item to a route and presents it by route type; a Dialog route
            // does nothing.
            when (val route = RouteMapper.toRoute(menuItem)) {
                is Route.Sheet -> {
                    // Popping first makes the new sheet replace the current entry instead of
                    // stacking on top of it.
                    nav.popBackStack()
                    nav.navigate(route)
                }
                is Route.Screen -> {
                    // The previous entry already shows this screen type, so go back to it
                    if (nav.previousBackStackEntry?.destination?.hasRoute(route::class) == true) {
                        nav.popBackStack()
                        return Unit
                    }
                    val type = RouteMapper.toRoute(menuItem)
                    // MenuNavOptions gets the item and 14, and navOptions turns that into the
                    // options applied to this navigate call.
                    val options = MenuNavOptions(menuItem, 14)
                    nav.navigate(type, navOptions(options))
                }
                is Route.Dialog -> { }
            }
        }
            12 -> {
            val teamId = value as Int
            nav.navigate(Route.Screen.Team(teamId, TeamTab.Stats))
        }
            13 -> {
            val playerScreenLink = value as PlayerScreenLink
            nav.navigate(PlayerScreenLinkRoutes.fromPlayerLink(playerScreenLink))
        }
            14 -> {
            val gameId = value as Int
            nav.navigate(Route.Screen.Game(gameId))
        }
            15 -> {
            val alarmKey = value as AlarmKey
            nav.navigate(Route.Sheet.Notifications(alarmKey, EventScreen.Schedule))
        }
            16 -> {
            val teamId = value as Int
            nav.navigate(Route.Screen.Team(teamId))
        }
            17 -> {
            val gameId = value as Int
            nav.navigate(Route.Screen.Game(gameId))
        }
            18 -> {
            val playerScreenLink = value as PlayerScreenLink
            nav.navigate(PlayerScreenLinkRoutes.fromPlayerLink(playerScreenLink))
        }
            19 -> {
            val legendScreenLink = value as LegendScreenLink
            nav.navigate(LegendScreenLinkRoutes.fromItemKey(legendScreenLink))
        }
            20 -> {
            val playerScreenLink = value as PlayerScreenLink
            nav.navigate(PlayerScreenLinkRoutes.fromPlayerLink(playerScreenLink))
        }
            21 -> {
            val teamId = value as Int
            nav.navigate(Route.Screen.Team(teamId))
        }
            else -> {
                // Any kind outside 0 to 21 lands here and treats the value as a LegendScreenLink,
                // like kinds 5, 10 and 19.
                val legendScreenLink = value as LegendScreenLink
                nav.navigate(LegendScreenLinkRoutes.fromItemKey(legendScreenLink))
            }
        }
        return Unit
    }
}

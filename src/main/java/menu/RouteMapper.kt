package menu

import app.home.HomeTab
import com.selterex.app.navigation.Route

object RouteMapper {
    /** The route a menu entry opens; Teams opens the team list without a back button. */
    fun toRoute(item: MenuItem): Route = when (item) {
        HomeTab.Schedule -> Route.Screen.Schedule
        HomeTab.News -> Route.Screen.News
        HomeTab.Standings -> Route.Screen.Standings
        HomeTab.Teams -> Route.Screen.TeamList(showBackButton = false)
        HomeTab.Stats -> Route.Screen.BririRo
        is HomeTab.Draft -> Route.Screen.Draft(item.leagueId)
        HomeTab.Settings -> Route.Screen.Settings
        HomeTab.RemoveAds -> Route.Sheet.RemoveAds
    }
}

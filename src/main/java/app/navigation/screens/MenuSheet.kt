/*
 * Lays out the app's main menu as a column of tappable text rows, each followed by a divider. The
 * candidate tabs are listed in a fixed order. They are then filtered to those whose route, from
 * RouteMapper, matches a destination in the current nav graph, so a tab without a screen drops out
 * with no error. menuLabel turns each remaining tab into its string resource.
 */
package app.navigation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.config.NavigationHandler
import app.home.HomeTab
import app.ui.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R
import menu.MenuItem
import menu.RouteMapper

/**
 * The main menu: one row per main section whose screen is in the graph. Draft is listed only with
 * the league whose draft it opens. A tap goes through the menu's navigation callback (kind 11), which opens the
 * remove-ads sheet in the menu's place.
 */
@Composable
fun MenuSheet(navController: NavHostController, draftLeagueId: Int? = null) {
    // Remembered per controller, so recompositions reuse one handler and a new controller gets a
    // new one.
    val onItemTap = remember(navController) { NavigationHandler(navController, 11) }
    val graph = navController.graph
    val items = listOfNotNull(
        HomeTab.Schedule,
        HomeTab.News,
        HomeTab.Standings,
        HomeTab.Teams,
        HomeTab.Stats,
        draftLeagueId?.let { HomeTab.Draft(it) },
        HomeTab.Settings,
        HomeTab.RemoveAds,
    ).filter { item ->
        val route = RouteMapper.toRoute(item)
        // hasRoute matches by the route's class, not its arguments, so a Draft of any league id
        // matches the same Draft destination.
        graph.any { it.hasRoute(route::class) }
    }
    val colors = LocalAppColors.current
    Column(Modifier.padding(vertical = 8.dp)) {
        items.forEach { item ->
            Text(
                text = stringResource(menuLabel(item)),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemTap(item) }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                color = colors.text.primary,
                fontSize = 17.sp,
            )
            HorizontalDivider(color = colors.divider)
        }
    }
}

/**
 * Draft is matched with is because each Draft value carries its league id, while the other tabs
 * compare by equality.
 */
private fun menuLabel(item: MenuItem): Int = when (item) {
    HomeTab.Schedule -> R.string.schedule
    HomeTab.News -> R.string.news
    HomeTab.Standings -> R.string.standings
    HomeTab.Teams -> R.string.teams
    HomeTab.Stats -> R.string.stat_leaders
    is HomeTab.Draft -> R.string.draft
    HomeTab.Settings -> R.string.settings
    HomeTab.RemoveAds -> R.string.remove_ads
}

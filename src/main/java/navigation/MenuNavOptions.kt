package navigation

import androidx.navigation.NavOptionsBuilder
import app.home.HomeTab
import com.selterex.app.navigation.Route

/**
 * Navigation options for opening a main section from the menu (kind 14, the only kind): pops back
 * to Schedule, removing Schedule itself only when Schedule is the section opened, and saves no
 * state of the popped entries.
 */
class MenuNavOptions(private val tab: HomeTab, private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Route.Screen.Schedule) {
            inclusive = tab == HomeTab.Schedule
            saveState = false
        }
    }
}

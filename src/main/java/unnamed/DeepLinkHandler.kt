package unnamed

import android.content.Intent
import androidx.core.util.Consumer
import androidx.navigation.NavHostController
import app.bririro2.HomeViewModel
import com.selterex.app.navigation.Route

/**
 * Takes the intents the running activity gets (onNewIntent): a `gid` extra opens that game, a `tid`
 * extra that team; any other intent goes to the graph as a deep link (its URI), which ignores what
 * matches none of its routes.
 */
class DeepLinkHandler(
    val viewModel: HomeViewModel,
    private val navController: NavHostController,
) : Consumer<Intent> {

    override fun accept(value: Intent) {
        when {
            value.hasExtra("gid") -> navController.navigate(Route.Screen.Game(value.getIntExtra("gid", -1)))
            value.hasExtra("tid") -> navController.navigate(Route.Screen.Team(value.getIntExtra("tid", -1)))
            else -> navController.handleDeepLink(value)
        }
    }
}

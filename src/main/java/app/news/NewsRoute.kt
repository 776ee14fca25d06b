/*
 * Wraps the news screen so that a custom-tab launcher built from the current context reaches it
 * through LocalCustomTabLauncher.
 */
package app.news

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import locals.LocalCustomTabLauncher
import locals.customTabLauncher
import topbar.TopBarState

/** The news screen of [com.selterex.app.navigation.Route.Screen.News]; articles open in a custom tab. */
@Composable
fun NewsRoute(onTopBarStateChange: (TopBarState) -> Unit) {
    val context = LocalContext.current
    // Rebuilt only when the context changes, so recompositions keep one launcher.
    val launcher = remember(context) { customTabLauncher(context) }
    CompositionLocalProvider(LocalCustomTabLauncher provides launcher) {
        NewsScreen(onTopBarStateChange = onTopBarStateChange)
    }
}

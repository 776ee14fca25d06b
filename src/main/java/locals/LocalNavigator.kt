package locals

import androidx.compose.runtime.staticCompositionLocalOf

/** Opens what a screen's rows link to; a screen that shows such rows provides it. */
fun interface Navigator {
    /** Opens the article at [url], from the news of the team [teamId]. */
    fun openArticle(url: String, teamId: Int)
}

val LocalNavigator = staticCompositionLocalOf<Navigator> { error("no LocalNavigator") }

package routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.get
import kotlin.reflect.KClass

/** Registers the full-screen destination of the type-safe [route] with its [deepLinks]. */
fun <T : Any> NavGraphBuilder.screen(
    route: KClass<T>,
    deepLinks: List<NavDeepLink>,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    destination(
        ComposeNavigatorDestinationBuilder(provider[ComposeNavigator::class], route, emptyMap(), content).apply {
            deepLinks.forEach { deepLink(it) }
        }
    )
}

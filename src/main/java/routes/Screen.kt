/*
 * Adds a Compose destination for a type-safe route class to a navigation graph, with its deep
 * links and custom argument types; the content lambda draws the screen for each back stack entry.
 */
package routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.get
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Registers the full-screen destination of the type-safe [route] with its [deepLinks] (and the [typeMap] of its own argument types). */
fun <T : Any> NavGraphBuilder.screen(
    route: KClass<T>,
    deepLinks: List<NavDeepLink>,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = emptyMap(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // The builder takes the graph's Compose navigator from the provider, so this must run while
    // building a Compose navigation graph.
    destination(
        ComposeNavigatorDestinationBuilder(provider[ComposeNavigator::class], route, typeMap, content).apply {
            // Each deep link is added in list order; an empty list adds none.
            deepLinks.forEach { deepLink(it) }
        }
    )
}

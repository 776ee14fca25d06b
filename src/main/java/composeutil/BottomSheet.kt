/*
 * Adds a navigation graph helper that shows a type-safe route as a dialog laid out as a bottom
 * sheet. A full-window box with no ripple catches taps outside the sheet and pops that entry. A
 * rounded surface aligned to the bottom edge holds the destination's content.
 */
package composeutil

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.DialogNavigatorDestinationBuilder
import androidx.navigation.get
import app.ui.theme.LocalAppColors
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Registers the type-safe [route] as a bottom sheet: a dialog destination over the current screen
 * whose content sits at the bottom edge. A tap above the sheet or back closes it.
 */
fun <T : Any> NavGraphBuilder.bottomSheet(
    route: KClass<T>,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>>,
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    // The graph's dialog navigator owns the destination, and the outside-tap handler also uses it
    // to pop this entry without saving its state.
    val navigator = provider[DialogNavigator::class]
    // usePlatformDefaultWidth = false lets the box span the whole window width.
    // decorFitsSystemWindows = false lets it reach behind the system bars, which is why the column
    // adds navigation bar padding.
    destination(
        DialogNavigatorDestinationBuilder(
            navigator,
            route,
            typeMap,
            DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) { entry ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(interactionSource = null, indication = null) { navigator.popBackStack(entry, false) },
                contentAlignment = Alignment.BottomCenter,
            ) {
                Surface(
                    // Taps on the sheet itself stay inside it.
                    modifier = Modifier.fillMaxWidth().clickable(interactionSource = null, indication = null) {},
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    color = LocalAppColors.current.card.background,
                ) {
                    // The padding goes on the column, not the surface, so the sheet's colour is
                    // still drawn under the navigation bar while its content sits above the bar.
                    Column(Modifier.navigationBarsPadding()) { content(entry) }
                }
            }
        }
    )
}

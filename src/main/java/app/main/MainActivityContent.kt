/*
 * Builds the main activity's Compose content in two passes, chosen by the kind number. Kind 0
 * waits until the view model's showContent flow is true. It then supplies activity-level objects
 * through composition locals and renders kind 1, which draws the main screen with the activity's
 * view model. The composable entry function always starts with kind 0.
 */
package app.main

import androidx.compose.runtime.remember
import app.ads.LocalBannerProvider
import app.ads.WaterfallBannerProvider
import com.selterex.app.ScoresApplication
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowInsetsCompat
import app.host.ActivityHost
import app.ui.screens.MainScreen
import app.ui.support.rememberCollectedState
import com.selterex.app.ui.activities.MainActivity

@Composable
fun MainActivityContent(activity: MainActivity) = MainActivityContent(activity, 0)()

class MainActivityContent(private val activity: MainActivity, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Until showContent is true, nothing is emitted, and none of the providers below
                // are fetched.
                if (rememberCollectedState(activity.viewModel.showContent).value) {
                    CompositionLocalProvider(
                        LocalActivityHost provides ActivityHost(activity),
                        LocalAdController provides activity.adControllerProvider.get(),
                        LocalEventTracker provides activity.eventTracker.get(),
                        LocalTeamFavorites provides activity.teamFavoritesProvider.get(),
                        LocalBannerProvider provides remember(activity) {
                            val component = (activity.application as ScoresApplication).appComponent.component
                            WaterfallBannerProvider(activity, component.adComponents(), component.appInfo.get())
                        },
                        LocalInitialDialogManager provides activity.initialDialogManager.get(),
                        LocalGestureNavigation provides WindowInsetsCompat.toWindowInsetsCompat(activity.window.decorView.rootWindowInsets).let { insets ->
                            if (Build.VERSION.SDK_INT >= 29) {
                                // Gesture navigation: side gesture insets while the navigation bar has no side insets
                                val gestures = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemGestures())
                                val navigationBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
                                val gesturesAtSides = gestures.left > 0 || gestures.right > 0
                                val navigationBarsAtSides = navigationBars.left > 0 || navigationBars.right > 0
                                gesturesAtSides && !navigationBarsAtSides
                            } else {
                                false
                            }
                        },
                    ) {
                        MainActivityContent(activity, 1)()
                    }
                }
            }
            else -> {
                MainScreen(activity.viewModel)
            }
        }
    }
}

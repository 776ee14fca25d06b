package app.scores

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.bririro2.HomeViewModel
import com.selterex.app.navigation.Route
import javax.inject.Provider
import kotlinx.coroutines.flow.first

/**
 * Holds the prompt sources together. The review prompt and the interstitial ad controller come as
 * providers, resolved only when asked for.
 */
class PromptProviders(
  private val activity: ComponentActivity,
  private val appReviewProvider: Provider<ReviewPrompt>,
  private val serverAlertProvider: ServerAlertProvider,
  private val interstitialAdProvider: Provider<*>,
) {
  /** The activity's view model; the prompts run in its scope, so a pause does not cancel them. */
  val viewModel: HomeViewModel by activity.viewModels()

  /**
   * Once the start-up work has stored the server's answer, offers at most one prompt: a server
   * alert (its route goes to [navigate]), else the in-app review when it is due.
   */
  suspend fun delayedRefresher(navigate: (Route) -> Unit) {
    viewModel.initialized.first { it }
    if (!ServerAlertDispatch(serverAlertProvider, navigate)()) {
      appReviewProvider.get().requestReview(activity)
    }
  }
}

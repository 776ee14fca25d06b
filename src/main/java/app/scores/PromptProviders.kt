package app.scores

import androidx.activity.ComponentActivity
import javax.inject.Provider

/**
 * Holds the prompt sources together. It has no behavior of its own. The review prompt and the
 * interstitial ad controller come as providers, resolved only when asked for.
 */
class PromptProviders(
  private val activity: ComponentActivity,
  private val appReviewProvider: Provider<ReviewPrompt>,
  private val serverAlertProvider: ServerAlertProvider,
  private val interstitialAdProvider: Provider<*>,
)

package app.scores

import androidx.activity.ComponentActivity
import repository.RosterRepository

/**
 * Holds the prompt sources together. It has no behavior of its own.
 */
class PromptProviders(
  private val activity: ComponentActivity,
  private val appReviewProvider: RosterRepository,
  private val serverAlertProvider: ServerAlertProvider,
  private val interstitialAdProvider: RosterRepository,
)

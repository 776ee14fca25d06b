package app.scores

import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import app.logging.info
import app.logging.logger
import dates.plusDuration
import com.selterex.domain.model.app.isFootballOnly
import java.time.Instant
import kotlin.time.Duration.Companion.days

class ReviewPrompt(
    private val configuration: AppConfiguration,
    private val track: AnalyticsDispatcher,
    appInfo: AppInfo,
) {
    /**
     * Football-only apps wait 14 days after the user was created; others wait 10.
     */
    private val reviewDelay = when {
        (appInfo as BuildAppInfo).app.isFootballOnly -> 14.days
        else -> 10.days
    }
    /**
     * Once a review time is recorded, the next prompt waits 260 days.
     */
    private val reviewWindow = 260.days

    private suspend fun shouldShowAppReview(): Boolean {
        val logger = logger()
        val showReview = configuration.showAppReview()
        logger.info("appConfigProvider.showAppReview = $showReview", false)

        // Never prompt when configuration disables reviews.
        if (configuration.showAppReview().not()) return false

        val currentTime = Instant.now()
        val lastReviewTime = configuration.lastReviewTime()

        // Without an earlier review, the delay counts from the user's creation date.
        return when {
            lastReviewTime != null -> lastReviewTime.plusDuration(reviewWindow) < currentTime
            else -> when (val userDateCreated = configuration.userDateCreated()) {
                // With no creation date and no earlier review, never prompt.
                null -> false
                else -> userDateCreated.plusDuration(reviewDelay) < currentTime
            }
        }
    }
}

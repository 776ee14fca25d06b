package app.scores

import android.app.Activity
import app.analytics2.AnalyticsDispatcher
import app.events.ReviewReminderShown
import app.events.AppInfo
import app.logging.info
import app.logging.logger
import app.logging.logThrowable
import com.google.android.play.core.review.ReviewManagerFactory
import dates.plusDuration
import com.selterex.domain.model.app.isFootballOnly
import java.time.Instant
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.tasks.await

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

    /**
     * Asks Play for the in-app review flow over [activity] when one is due. The time is recorded
     * first, so a request that fails also waits the full window; a failure is only logged.
     */
    suspend fun requestReview(activity: Activity) {
        if (!shouldShowAppReview()) return
        configuration.saveLastReviewTime(Instant.now())
        track.trackNavigation(ReviewReminderShown.INSTANCE)
        runCatching {
            val manager = ReviewManagerFactory.create(activity)
            manager.launchReviewFlow(activity, manager.requestReviewFlow().await()).await()
        }.onFailure { logThrowable(4, "In-app review", it, this@ReviewPrompt) }
    }
}

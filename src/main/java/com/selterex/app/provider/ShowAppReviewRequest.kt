package com.selterex.app.provider

import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.delay

/**
 * Waits for the optional [delay], runs [appConfig], then requests an in-app review flow.
 */
internal suspend fun ShowAppReview.requestReview(delay: ReviewDelay?) {
    // ReviewDelay is in seconds and delay takes milliseconds, so 5 becomes 5000.
    delay?.let { delay(it.seconds * 1000L) }
    appConfig.execute()
    // Uses context when applicationContext is null.
    val manager = ReviewManagerFactory.create(context.applicationContext ?: context)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener(ReviewFlowListener(this, manager))
}

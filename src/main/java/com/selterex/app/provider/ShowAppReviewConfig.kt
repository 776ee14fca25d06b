/*
 * Suspending helper that executes appConfig without requesting a review, unlike requestReview.
 */
package com.selterex.app.provider

/**
 * Runs [appConfig].
 */
internal suspend fun ShowAppReview.runAppConfig() {
    appConfig.execute()
}

/*
 * Wraps onManageSubscriptionsTap as a callback that forwards every invocation unchanged.
 */
package com.selterex.app.compose.screen.ads

private class RemoveAdsManageSubscriptionsAction(private val onManageSubscriptionsTap: () -> Unit) : () -> Unit {
    override fun invoke() {
        onManageSubscriptionsTap()
    }
}

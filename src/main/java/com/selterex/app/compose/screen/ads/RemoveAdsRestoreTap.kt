/*
 * Forwards each no-argument invocation to the view model's onRestoreTap.
 */
package com.selterex.app.compose.screen.ads

internal class RemoveAdsRestoreTap(private val viewModel: RemoveAdsViewModel) : () -> Unit {
    override fun invoke() {
      viewModel.onRestoreTap()
    }
}

package com.selterex.app.compose.screen.ads

internal class RemoveAdsClearError(private val viewModel: RemoveAdsViewModel) : () -> Unit {
    /**
     * Adapts viewModel.clearMessage to the no-argument callback shape.
     */
    override fun invoke() {
      viewModel.clearMessage()
    }
}

/*
 * Passes each tap to viewModel.onSubscribeTap with the stored context.
 */
package com.selterex.app.compose.screen.ads

import android.content.Context
import androidx.activity.ComponentActivity

internal class RemoveAdsSubscribeTap(
    private val viewModel: RemoveAdsViewModel,
    private val context: Context,
) : () -> Unit {
    /**
     * Precondition: context must be a ComponentActivity, or the cast throws.
     */
    override fun invoke() {
      viewModel.onSubscribeTap(context as ComponentActivity)
    }
}

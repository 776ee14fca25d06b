/*
 * Holds the price, period, background colour and close flag for the screen.
 */
package app.billing3

import androidx.compose.ui.graphics.Color

data class RemoveAdsState(
    val price: String,
    val period: String,
    val closeScreen: Boolean,
    val backgroundColor: Color,
)

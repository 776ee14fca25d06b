package com.selterex.app.compose.screen.ads

/** The remove-ads screen's view model: the purchase view model of app.billing3. */
typealias RemoveAdsViewModel = app.billing3.PurchaseViewModel

/** The remove-ads screen's state: app.billing3's RemoveAdsState. */
typealias RemoveAdsUiState = app.billing3.RemoveAdsState

package app.ads3

import ads2.AdActionHandler
import ads2.AdClickedEvent
import ads2.FailedAdEvent
import com.google.android.gms.ads.AdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Reports a shown full-screen ad's taps and show failures to [callback] while [scope] is active. */
fun FullScreenContentCallback(scope: CoroutineScope, callback: AdActionHandler): com.google.android.gms.ads.FullScreenContentCallback =
    object : com.google.android.gms.ads.FullScreenContentCallback() {
        override fun onAdClicked() {
            if (scope.isActive) callback(AdClickedEvent)
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            if (scope.isActive) callback(FailedAdEvent(error.toString()))
        }
    }

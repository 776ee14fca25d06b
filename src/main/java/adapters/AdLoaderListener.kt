package adapters

import ads2.AdClickedEvent
import ads2.AdEvent
import ads2.FailedAdEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** A native ad loader's failures and taps, handed to [callback] while [scope] is active (loads come through NativeAdLoadedListener). */
class AdLoaderListener(
    private val scope: CoroutineScope,
    private val callback: (AdEvent) -> Unit,
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        if (scope.isActive) callback(FailedAdEvent(error.toString()))
    }

    override fun onAdClicked() {
        if (scope.isActive) callback(AdClickedEvent)
    }
}

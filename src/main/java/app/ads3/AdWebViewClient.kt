package app.ads3

import ads2.AdClickedEvent
import ads2.AdEvent
import ads2.FailedAdEvent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web ad's client: a failed load of the ad page is a failed ad; a link the page opens is a
 * click, opened outside the app while the ad page stays.
 */
class AdWebViewClient(private val onAdEvent: (AdEvent) -> Unit, private val context: Context) : WebViewClient() {
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) onAdEvent(FailedAdEvent("${error?.errorCode} ${error?.description}"))
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        onAdEvent(AdClickedEvent)
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }
}

/*
 * Loads a backfill ad into a BackFillContainer as a WebView, once per slot id kept in shared
 * state. On a new id it empties the container and sets its height to 52 dp. It then builds the URI
 * through the adapter and loads it in a WebView whose client also holds onAdEvent. Loaded is
 * reported as soon as loading starts. Any throwable is logged and reported as AdFailure, and in
 * that case no view is added.
 */
package com.selterex.app.compose.component.ad

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.selterex.app.ads.AdEvent
import com.selterex.app.ads.UniqueAdSlot
import com.selterex.app.ads.adapter.BackFillAdapter
import com.selterex.app.ads.adapter.BackFillWebViewClient
import com.selterex.app.compose.screen.schedule.screenWidth
import com.selterex.app.compose.screen.team.logDebug
import com.selterex.app.compose.screen.team.logError
import com.selterex.app.compose.screen.team.tagOf
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil

internal class BackFillAdLoader(
    private val adId: MutableState<String>,
    private val uniqueAdSlot: UniqueAdSlot,
    private val adapter: BackFillAdapter,
    private val onAdEvent: (AdEvent) -> Unit,
    private val density: Float,
) : Lambda<Unit>(1), Function1<BackFillContainer, Unit> {
    override fun invoke(container: BackFillContainer) {
        // Writing the id before loading stops repeated calls for the same slot from creating more
        // WebViews.
        if (adId.value != uniqueAdSlot.b) {
            adId.value = uniqueAdSlot.b
            container.removeAllViews()
            // The container and the WebView both use 52 dp rounded up: at density 2.625 that is
            // 136.5, so 137 px.
            container.layoutParams = container.layoutParams.apply {
                height = ceil(density * 52f).toInt()
            }
            val context = container.context
            var webView: WebView? = null
            try {
                // buildUri runs inside the try, so a failure there goes down the same AdFailure
                // path as a failure creating the WebView.
                val uri = adapter.buildUri(context)
                logDebug(tagOf(adapter), "Backfill: $uri")
                webView = WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ceil(density * 52f).toInt()
                    )
                    webViewClient = BackFillWebViewClient(onAdEvent, context, this)
                    loadUrl(uri.toString())
                }
                // Loaded is sent once loadUrl returns, before the page has finished loading.
                onAdEvent(AdEvent.Loaded)
            } catch (throwable: Throwable) {
                logError(
                    "BackFillAdapter.loadAd",
                    throwable,
                    tagOf(adapter),
                    true,
                )
                // A null message becomes the text "null", because toString is called on a nullable
                // String.
                val message = throwable.message.toString()
                onAdEvent(AdEvent.AdFailure(message))
                // Dropping the reference ensures that a WebView created before the failure is
                // never attached.
                webView = null
            }
            // The view is added only after the try block, so it is attached only when every step
            // succeeded.
            webView?.let(container::addView)
        }
    }
}

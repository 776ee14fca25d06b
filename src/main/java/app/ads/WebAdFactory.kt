/*
 * Builds a FrameLayout of heightDp height holding one WebView whose client reports ad events to
 * onAdEvent. If the WebView cannot be created, the error is logged and a FailedAdEvent is
 * reported. The empty frame is still returned, so the layout keeps its space.
 */
package app.ads

import android.content.Context
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import app.ads3.AdUrlBuilder
import app.ads3.AdWebViewClient
import app.ui.scores.dpToPixels
import app.util2.RankFormatter
import ads2.AdEvent
import ads2.FailedAdEvent
import app.superfan.SuperfanHelpers

class WebAdFactory(
    val webAd: AdUrlBuilder,
    val heightDp: Float,
    val onAdEvent: (AdEvent) -> Unit,
) : Function1<Context, View> {
    override operator fun invoke(ctx: Context): View {
        val callback = onAdEvent
        val frame = FrameLayout(ctx)
        // Density comes from the context here, unlike the captured density in
        // BannerPlaceholderFactory.
        frame.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            dpToPixels(heightDp, RankFormatter.densityFor(ctx)),
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
        )
        try {
            val webView = WebView(ctx)
            // The WebView is fixed at 52 dp whatever heightDp is, so a 90 dp frame leaves 38 dp
            // empty below it.
            webView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPixels(52, RankFormatter.densityFor(ctx)),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            )
            webView.webViewClient = AdWebViewClient(callback, ctx)
            // As the frame's only child, the WebView sits at index 0, where AdViewUpdater looks
            // for it.
            frame.addView(webView)
        } catch (exc: Throwable) {
            // The system WebView can be missing or broken; report a failed ad instead.
            SuperfanHelpers.logSevereDefault(6, null, exc, SuperfanHelpers.loggerFor(frame))
            callback(FailedAdEvent("WebView not available"))
        }
        return frame
    }
}

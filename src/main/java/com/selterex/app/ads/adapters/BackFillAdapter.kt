/*
 * Shows a fallback ad as a web page inside a WebView and reports it through the same AdResult
 * flow. requestBannerAd builds a query from lowercased, URL-encoded keywords and the country code,
 * then loads it in a full-width, 50dp-high WebView. Page finish, HTTP errors on the ad address,
 * and link taps map to Loaded, Failed and Clicked. The WebView is kept so destroy can release it,
 * while pause and resume do nothing.
 */
package com.selterex.app.ads.adapters

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selterex.app.ads.AdAdapter2
import com.selterex.app.ads.AdConfig
import com.selterex.app.ads.AdLoadException
import com.selterex.app.ads.AdResult
import com.selterex.app.ads.KeywordsProvider
import com.selterex.app.ads.describe
import com.selterex.app.ads.execute
import com.selterex.app.ads.sendResult
import com.selterex.domain.model.ads.Ad
import keys.KeysProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import logging.logDebug
import logging.logWarn
import utils.dpToPx
import utils.getCountryCode

class BackFillAdapter(
    override val ad: Ad,
    override val adConfig: AdConfig,
    override val keysProvider: KeysProvider,
    private val keywordsProvider: KeywordsProvider,
) : AdAdapter2<WebView> {

    /**
     * Base ad address. It is also the filter that decides which HTTP errors fail the load.
     */
    private val url = "https://www.backfill.example/ad.php"

    override val enabled = true

    /**
     * Nulling the field after destroying it makes a repeated destroy a no-op.
     */
    override fun destroy() {
        webView?.destroy()
        webView = null
    }

    private var webView: WebView? = null

    override fun requestBannerAd(context: Context): Flow<AdResult<WebView>> = callbackFlow {
        execute {
            // For keywords "College Football", the lowercased and encoded value is
            // "college%20football".
            val keywords = Uri.encode(keywordsProvider.keywords().lowercase())
            val params =
                "l=$keywords&st=google&t=basic&v=531&lo=${getCountryCode(context)}"
            val fullURL = "$url?$params"
            logWarn("loading url: ${describe()}, $fullURL")

            // Each request builds a new WebView and stores it for destroy.
            WebView(context).also { adWebView ->
                webView = adWebView
                adWebView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(context, 50)
                )
                adWebView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        logDebug("onPageFinished: $url")
                        // Loaded is sent whenever any page finishes, without checking for earlier
                        // errors.
                        sendResult(AdResult.Loaded(adWebView, refreshRate))
                    }

                    override fun onReceivedHttpError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?
                    ) {
                        logDebug("onReceivedHttpError: ${request?.url}")
                        // Only errors on URLs containing the ad address fail the load. Errors from
                        // other hosts, such as images or scripts, are only logged.
                        request?.url?.takeIf { it.toString().contains(url) }?.let { url ->
                            sendResult(AdResult.Failed(AdLoadException("onReceivedHttpError: ${errorResponse?.statusCode} ${errorResponse?.reasonPhrase} $url")))
                        }
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        logDebug("shouldOverrideUrlLoading: ${request?.url}")
                        // Every navigation counts as a click and is handed to an external viewer,
                        // and a missing handler app is silently ignored. Returning true keeps the
                        // WebView on the ad page.
                        request?.url?.let {
                            sendResult(AdResult.Clicked)
                            try {
                                context.startActivity(Intent(Intent.ACTION_VIEW, it))
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                        return true
                    }
                }
                adWebView.loadUrl(fullURL)
            }
        }

        // Closing only logs. The WebView stays alive until destroy.
        awaitClose {
            logWarn("awaitClose ${describe()}")
        }
    }


    /**
     * Neither does anything, so the WebView is left running across pause and resume.
     */
    override fun onPause() {}
    override fun onResume() {}
}

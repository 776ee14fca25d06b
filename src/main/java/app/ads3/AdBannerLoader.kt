/*
 * Builds and starts one ad load for a single AdSlot. load first asks for Amazon bids at sizes
 * chosen by the slot type. It then builds a second request whose size, placement byte and
 * tablet-only key depend on the type, the destination and device flags, and combines that request
 * with the bid result or, when there is no bid, with the bid request. Finally it attaches the
 * loader to the container, launches rendering on the main thread, reports AdRequested through
 * onLoaded and stays suspended, so that cancelling the calling coroutine hands cleanup to
 * BannerCancellationHandler.
 */
package app.ads3

import N4.L0_2
import N4.O_2

import admodel.AdRequested
import admodel.FooterDestination
import admodel.HeaderDestination
import admodel.InlineDestination

import analytics.AnalyticsDestination

import android.view.ViewGroup

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.AdType

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import logging.logDebug
import logging.logTag

/**
 * Holds what one load needs; onLoaded receives AdRequested from here as well as whatever
 * BannerAdListener reports, and tag and density are only passed on to that listener.
 */
internal class AdBannerLoader(
    private val loader: BidderContext,
    private val slot: AdSlot,
    private val container: ViewGroup,
    private val label: String,
    private val destination: AnalyticsDestination,
    private val screen: AdScreen,
    private val onLoaded: (Any) -> Unit,
    private val tag: String,
    private val density: f1.c_2,
) {
    /**
     * Returns early only when scope is inactive after the bid fetch; otherwise it ends by
     * cancellation, so run it in a coroutine tied to the slot's lifetime.
     */
    suspend fun load(scope: CoroutineScope) {
        val type = slot.type
        val config = loader.config
        val nimbusReq = DTBAdRequest(loader.nimbusAdNetworkInfo)
        // Spreads the chosen array as the vararg sizes: a Leaderboard asks for 728x90 under the
        // leaderboard key, while Banner and any other unlisted type falls to else and asks for
        // 728x90 on large screens or 320x50 otherwise.
        nimbusReq.setSizes(
            *when (type) {
                AdType.Rectangle -> arrayOf(DTBAdSize(300, 250, config.prefs.amazonRectangleKey))
                AdType.Leaderboard -> arrayOf(DTBAdSize(728, 90, config.prefs.amazonLeaderboardKey))
                // Interstitial sends two interstitial sizes, with the video key listed before the
                // plain key.
                AdType.Interstitial -> {
                    arrayOf(
                        DTBAdSize.DTBInterstitialAdSize(config.prefs.amazonInterstitialVideoKey),
                        DTBAdSize.DTBInterstitialAdSize(config.prefs.amazonInterstitialKey),
                    )
                }

                else -> {
                    if (config.isLargeScreen) {
                        arrayOf(DTBAdSize(728, 90, config.prefs.amazonLeaderboardKey))
                    } else {
                        arrayOf(DTBAdSize(320, 50, config.prefs.amazonBannerKey))
                    }
                }
            },
        )

        // Null means no bid came back; the request itself is then used further down in place of a
        // response.
        val amazonResponse: DTBAdResponse? = BidPriceTable.fetchBids(nimbusReq, slot)
        // Checked after the bid fetch, so a cancelled scope stops before any request is built or
        // the container is attached.
        if (!scope.isActive) return

        val nimbusAdContext = container.context
        val isTablet = loader.isTablet

        try {
            AdRegistration.addCustomAttribute("omidPartnerName", "Valtator")
            AdRegistration.addCustomAttribute(
                "omidPartnerVersion",
                "2.33.0",
            )
        } catch (e: Throwable) {
            // Registration failed; set the Amazon side up with this context and config.
            AmazonAdsSetup.initialize(nimbusAdContext, config)
        }
        // Rectangle and Interstitial get dedicated builders; every other type, such as Banner or
        // LargeBanner, goes to else, where the size is taken from the type.
        val nimbusAdRequest = when (type) {
            AdType.Rectangle -> {
                    // There is no else branch, so the when must cover every destination subtype,
                    // and a new subtype fails to compile here until it is given a byte.
                    val nimbusAdType = when (destination) {
                        is HeaderDestination -> 4
                        is FooterDestination -> 5
                        is InlineDestination -> 1
                    }

                    val nimbusReq = S4.n_2(label).apply {
                        // Fills the first entry of a.a with a fixed 300x250 size and the
                        // destination value as a byte; for example, a FooterDestination gives 5.
                        a.a[0].a = N4.v_2(
                            300,
                            250,
                            nimbusAdType.toByte(),
                            S4.n_2.g,
                        )

                        // Only tablets get the rectangle key and the log line; isTablet is a
                        // separate flag from config.isLargeScreen, which picks sizes.
                        if (isTablet) {
                            logDebug(
                                logTag(this),
                                "withAdMobBanner(${config.prefs.admobNimbusRectangleKey})",
                            )

                            A0.d_2.h0(this, config.prefs.admobNimbusRectangleKey)
                        }

                        // Every screen except AdScreen.Schedule gets this extra setting on the
                        // first entry; on Schedule it stays unset.
                        if (screen !is AdScreen.Schedule) {
                            a.a[0].b = L0_2(
                                S4.n_2.h,
                                byteArrayOf(7),
                            )
                        }
                    }

                    nimbusReq
                }
            AdType.Interstitial -> {
                    // Interstitial uses a different builder and sets no size or destination byte;
                    // the only addition is the tablet key.
                    val nimbusReq = S4.m_2.a(label).apply {
                        if (isTablet) {
                            logDebug(
                                logTag(this),
                                "withAdMobBanner(${config.prefs.admobNimbusInterstitialKey})",
                            )
                            A0.d_2.h0(this, config.prefs.admobNimbusInterstitialKey)
                        }
                    }
                    nimbusReq
                }

            else -> {
                // Only LargeBanner, Banner and other unlisted types reach this when: LargeBanner
                // builds 320x100, and anything unlisted, Banner included, takes O_2.d.
                val nimbusAdSize = when (type) {
                    AdType.Rectangle -> O_2.e

                    AdType.LargeBanner -> O_2(320, 100)

                    AdType.Leaderboard -> O_2.f

                    AdType.Interstitial -> O_2.c

                    else -> O_2.d
                }

                val nimbusAdType = when (destination) {
                    is HeaderDestination -> 4
                    is FooterDestination -> 5
                    is InlineDestination -> 1
                }

                // Built the same way as the rectangle branch, but width and height come from
                // nimbusAdSize, so LargeBanner writes 320 and 100.
                val nimbusReq = S4.n_2(label).apply {
                    a.a[0].a = N4.v_2(
                        nimbusAdSize.a,
                        nimbusAdSize.b,
                        nimbusAdType.toByte(),
                        S4.n_2.g,
                    )

                    // Tablets attach the banner key here, not the rectangle or interstitial key.
                    if (isTablet) {
                        logDebug(
                            logTag(this),
                            "withAdMobBanner(${config.prefs.admobNimbusBannerKey})",
                        )
                        A0.d_2.h0(this, config.prefs.admobNimbusBannerKey)
                    }

                    // On large screens a plain Banner also lists O_2.d, O_2.f and 468x60 on the
                    // last entry; the safe calls make this a no-op when a.a is empty or that
                    // entry's a is null.
                    if (config.isLargeScreen && type == AdType.Banner) {
                        a.a.lastOrNull()?.a?.c = arrayOf(
                            O_2.d,
                            O_2.f,
                            O_2(468, 60),
                        )
                    }
                }

                nimbusReq
            }
        }

        // With a bid, the response is combined with the built request; without one, the outer
        // DTBAdRequest is passed, not the nimbusReq shadowed inside the branches above.
        if (amazonResponse != null) {
            w5.b_2.j(nimbusAdRequest, amazonResponse)
        } else {
            w5.b_2.i(nimbusAdRequest, nimbusReq)
        }

        // Starts empty and is handed to BannerAdListener, so any price that listener records can
        // be read through this box.
        val capturedPriceUsd = Ref.ObjectRef<Float?>()
        // Attached before rendering is launched; BannerCancellationHandler receives the same
        // loader and container, so it can act on them when the load is cancelled.
        loader.attachTo(container)

        // Suspends until cancelled; the listener reports events through onLoaded.
        suspendCancellableCoroutine<Unit> { continuation ->
            val adManager = L2.c_2(1)
            // A shared box: the listener and the cancellation handler receive the same reference,
            // so the handler sees any handle the listener stores.
            val adHandle = Ref.ObjectRef<Any?>()
            val adListener = BannerAdListener(
                scope,
                adHandle,
                destination,
                container,
                slot,
                tag,
                onLoaded,
                capturedPriceUsd,
                density,
            )

            // Renders the request into the container on the main thread.
            M4.b_2.a.launch(
                Dispatchers.Main,
                block = C3.A_2(nimbusAdRequest, adManager, container, adListener, null, 5)
                    as suspend CoroutineScope.() -> Unit,
            )

            onLoaded(AdRequested)

            // Registered last; cancelling the caller's coroutine runs this handler with the
            // loader, container, handle box, scope and tag.
            continuation.invokeOnCancellation(
                BannerCancellationHandler(loader, container, adHandle, scope, tag),
            )
        }
    }
}

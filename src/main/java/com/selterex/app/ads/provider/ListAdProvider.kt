/*
 * Supplies one ad item for a list, choosing a native or a banner adapter for each ad and
 * publishing the result as a ListAdState. startLoading stores the position, then initializes the
 * base class, and loadAd picks the next ad and routes it by type. Native adapters report
 * NativeAdResult events through onAdListEvent, which tracks them and builds a view on success.
 * Banner adapters go through the base onAdEvent into onAdLoaded. Each update method sets one
 * adapter field and clears the other, so currentAdapter always refers to the adapter loaded last.
 */
package com.selterex.app.ads.provider

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.selterex.app.ads.AdAdapter
import com.selterex.app.ads.AdAdapterFactory
import com.selterex.app.ads.AdController
import com.selterex.app.ads.AdFormatter
import com.selterex.app.ads.AdPlacement
import com.selterex.app.ads.AdResult
import com.selterex.app.ads.BannerAdAdapter
import com.selterex.app.ads.NativeAdapter
import com.selterex.app.ads.NativeAdResult
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.ads.type
import com.selterex.domain.usecase.AdsPurchaseProvider
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.EventTracker
import logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import display.DimensionUtils

class ListAdProvider(
	private val view: View,
	private val adAdapterFactory: AdAdapterFactory,
	adController: AdController,
	connectivityObserver: ConnectivityObserver,
	adsPurchaseProvider: AdsPurchaseProvider,
	appConfigProvider: AppConfigProvider,
	eventTracker: EventTracker
) : AdProvider(
	appConfigProvider,
	adsPurchaseProvider,
	adController,
	connectivityObserver,
	eventTracker,
	DimensionUtils.scale(view.context)
) {

	private val context = view.context

	/**
	 * At most one of the two adapter fields is non-null, because each update method clears the
	 * other.
	 */
	private var bannerAdapter: BannerAdAdapter<*>? = null
	private var nativeAdapter: NativeAdapter<*>? = null
	private var adPosition: Int = 0

	/**
	 * The null item means the list shows no ad until a load succeeds.
	 */
	private val mutableState = MutableStateFlow(ListAdState(null))
	val state = mutableState.asStateFlow()

	override val currentAdapter: AdAdapter?
		get() = bannerAdapter ?: nativeAdapter

	//
	// Public
	//

	fun startLoading(lifecycle: Lifecycle, placement: AdPlacement, adPosition: Int) {
		// Assigned before the base initialize call, so the position is set before any loading
		// starts.
		this.adPosition = adPosition
		super.initialize(lifecycle, placement)
	}

	//
	// Private
	//

	@Suppress("RemoveExplicitTypeArguments")
	private fun <T> onAdListEvent(result: NativeAdResult<T>, adapter: NativeAdapter<T>) {
		val msg = AdFormatter.describe(adapter)
		Logger.debug(this, "NativeAdProvider.onAdListEvent: $result, $msg")
		log("onAdListEvent $result")
		// Loaded builds the view before tracking it, and Failure is reported to onAdFailed before
		// tracking; Loading and Clicked are only tracked.
		when (result) {
			is NativeAdResult.Loading -> eventTracker.trackLoading(adapter.ad)
			is NativeAdResult.Loaded -> {
				onNativeAdLoaded(adapter)
				eventTracker.trackLoaded(adapter.ad)
			}
			is NativeAdResult.Failure<T> -> {
				onAdFailed(adapter, result.error)
				eventTracker.trackFailed(adapter.ad)
			}
			is NativeAdResult.Clicked<T> -> eventTracker.trackClicked(adapter.ad)
		}
	}

	private fun <T> onNativeAdLoaded(adapter: NativeAdapter<T>) {
		Logger.debug(this, "NativeAdProvider.onNativeAdLoaded, " + AdFormatter.describe(adapter))
		loadTimerJob?.cancel()
		refreshTimerJob?.cancel()
		// The view is inflated into this provider's view, which must be a ViewGroup or the cast
		// throws.
		val view = adapter.createView(view as ViewGroup, 1)
		if (view != null) {
			adController.recordImpression(adapter.ad, placement)
			// Impression and state change happen only when a view was actually created.
			mutableState.value = ListAdState(ListAdItem(view, -2))
			if (adapter.isRefreshable) {
				startRefreshTimer(adapter)
			}
		} else {
			// A null view counts as a failed ad, so failure handling runs even though the SDK
			// reported success.
			onAdFailed(adapter)
		}
	}

	private fun updateBannerAdAdapter(newAdapter: BannerAdAdapter<*>) {
		Logger.debug(this, "NativeAdProvider.updateBannerAdAdapter ${AdFormatter.describe(newAdapter)}")
		bannerAdapter = newAdapter
		// Cleared so currentAdapter, which prefers the banner, cannot return a stale native
		// adapter.
		nativeAdapter = null
		startLoadTimer(newAdapter)
		setExtraJob(newAdapter.load(context)
			.catch { onAdFailed(newAdapter, it) }
			.onEach { onAdEvent(it, newAdapter) }
			.launchIn(scope))
	}

	private fun <T> updateNativeAdAdapter(newAdapter: NativeAdapter<T>) {
		Logger.debug(this, "NativeAdProvider.updateNativeAdAdapter ${AdFormatter.describe(newAdapter)}")
		nativeAdapter = newAdapter
		bannerAdapter = null
		startLoadTimer(newAdapter)
		// Native events go to onAdListEvent instead of the base onAdEvent, because they use
		// NativeAdResult rather than AdResult.
		setExtraJob(newAdapter.load(context, 1)
			.catch { onAdFailed(newAdapter, it) }
			.onEach { onAdListEvent(it, newAdapter) }
			.launchIn(scope))
	}

	//
	// AdProvider
	//

	override fun loadAd() {
		Logger.debug(this, "ListAdProvider.loadNextAd")

		if (handlePurchaseChange()) {
			return
		}

		cancelTimers()

		val adapter = if (isResumed && connectivityObserver.isNetworkAvailable) {
			val ad = adController.nextAd(placement)
			ad?.let { adAdapterFactory.create(it) } ?: adAdapterFactory.createDefault()
		} else {
			setRefreshPending(true)
			null
		}

		if (adapter != null) {
			// An adapter goes down the native path only when both the ad type is Native and the
			// adapter is a NativeAdapter; everything else takes the banner path.
			if (adapter.ad.type == AdType.Native && adapter is NativeAdapter<*>) {
				updateNativeAdAdapter(adapter)
			}
			else {
				updateBannerAdAdapter(adapter as BannerAdAdapter<*>)
			}
		}
	}

	override fun onAdLoaded(event: AdResult.Loaded<*>, adAdapter: AdAdapter) {
		Logger.debug(this, "ListAdProvider.onAdLoaded " + AdFormatter.describe(adAdapter))
		loadTimerJob?.cancel()
		refreshTimerJob?.cancel()
		adController.recordImpression(adAdapter.ad, placement)
		// Reached from the banner path; the item carries the banner's view and id from the event.
		mutableState.value = ListAdState(ListAdItem(event.view, event.id))
		if (adAdapter.isRefreshable) {
			startRefreshTimer(adAdapter)
		}
	}

	override fun onAdsDisabled() {
		// Destroyed before the state switches to Hidden, so no adapter keeps loading behind a
		// hidden slot.
		currentAdapter?.destroy()
		mutableState.value = ListAdState.Hidden
	}
}

/*
 * Supplies a banner ad for one placement and publishes what the screen should show through a state
 * flow. startLoading hands the lifecycle and placement to the base class, and loadAd then picks an
 * ad, builds an adapter for it and runs that adapter's load flow in the provider scope. Events
 * from that flow reach onAdLoaded, which records an impression, emits Loaded state and may
 * schedule a refresh. onAdsDisabled destroys the current adapter and switches state to Hidden.
 */
package com.selterex.app.ads.provider

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.selterex.app.ads.AdAdapter
import com.selterex.app.ads.AdAdapterFactory
import com.selterex.app.ads.AdController
import com.selterex.app.ads.AdFormatter
import com.selterex.app.ads.AdPlacement
import com.selterex.app.ads.AdResult
import com.selterex.app.ads.BannerAdAdapter
import com.selterex.app.provider.ConnectivityObserver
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

class BannerAdProvider(
	private val context: Context,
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
	DimensionUtils.scale(context)
) {

	private var adapter: BannerAdAdapter<*>? = null
	/**
	 * Starts as Visibility(true), so observers see a visible slot before any ad has loaded.
	 */
	private val mutableState = MutableStateFlow<BannerAdState>(BannerAdState.Visibility(true))
	val state = mutableState.asStateFlow()

	override val currentAdapter: BannerAdAdapter<*>?
		get() = adapter

	//
	// Public
	//

	fun startLoading(lifecycle: Lifecycle, placement: AdPlacement) =
		super.initialize(lifecycle, placement)

	/**
	 * Only swaps the reference; the previous adapter is neither destroyed nor its job cancelled
	 * here.
	 */
	fun setAdapter(newAdapter: BannerAdAdapter<*>?) {
		adapter = newAdapter
	}

	//
	// Private
	//

	private fun updateAdapter(newAdapter: BannerAdAdapter<*>) {
		Logger.debug(this, "BannerAdProvider.updateAdapter " + AdFormatter.describe(newAdapter))
		setAdapter(newAdapter)
		// The load timer starts before the flow is launched, so it also covers the time until the
		// first event.
		startLoadTimer(newAdapter)
		// Flow errors go to onAdFailed and events to the base onAdEvent; the job is handed to
		// setExtraJob rather than kept here.
		setExtraJob(newAdapter.load(context)
			.catch { onAdFailed(newAdapter, it) }
			.onEach { onAdEvent(it, newAdapter) }
			.launchIn(scope))
	}

	//
	// AdProvider
	//

	override fun loadAd() {
		Logger.debug(this, "BannerAdProvider.loadNextAd")

		// When the purchase check reports a change, nothing else runs: timers and adapter stay
		// untouched.
		if (handlePurchaseChange()) {
			return
		}

		// Clears old load and refresh timers so they cannot fire against the adapter chosen below.
		cancelTimers()

		// Loads only while resumed and online; otherwise a refresh is marked pending and the
		// adapter stays null.
		val adapter = if (isResumed && connectivityObserver.isNetworkAvailable) {
			val ad = adController.nextAd(placement)
			// An empty slot from the controller falls back to the factory's default adapter.
			ad?.let { adAdapterFactory.create(it) } ?: adAdapterFactory.createDefault()
		} else {
			setRefreshPending(true)
			null
		}

		// Only banner adapters can be shown; any other non-null adapter is reported as failed, and
		// null does nothing.
		if (adapter is BannerAdAdapter<*>) {
			updateAdapter(adapter)
		} else if (adapter != null) {
			onAdFailed(adapter)
		}
	}

	override fun onAdLoaded(event: AdResult.Loaded<*>, adAdapter: AdAdapter) {
		Logger.debug(this, "BannerAdProvider.onAdLoaded " + AdFormatter.describe(adAdapter))
		loadTimerJob?.cancel()
		refreshTimerJob?.cancel()
		adController.recordImpression(adAdapter.ad, placement)
		mutableState.value = BannerAdState.Loaded(event.view, event.id, adAdapter.ad.type)
		if (adAdapter.isRefreshable) {
			// The refresh timer is restarted only for refreshable adapters, so others stay shown
			// until the next load.
			startRefreshTimer(adAdapter)
		}
	}

	override fun onAdsDisabled() {
		currentAdapter?.destroy()
		mutableState.value = BannerAdState.Hidden
	}
}

/*
 * Decides when an interstitial ad may be shown, then loads and displays it through the slot the
 * waterfall picks. The slot selector and ad configuration are rebuilt each time the repository's
 * config flow emits, so later loads use the newest settings. checkShowInterstitial checks ad
 * removal, connectivity and frequency, registers with the host's ad registry, waits three seconds
 * and starts a load. handleAdEvent then takes the network callbacks: it shows loaded ads, tracks
 * requests, clicks and revenue, and tries the next slot on failure. onDestroy cancels the load job
 * and unregisters.
 */
package ads2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.analytics2.AnalyticsDispatcher
import app.events.AdClicked
import app.repository.AdConfigRepository
import app.scores.AppConfiguration
import app.scores.NetworkChecker
import app.tracking.putAdSlot

import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.ads.AdNetwork
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.AdType
import app.ads.AdComponents
import app.ads3.AmazonBidder
import com.selterex.domain.model.ads.code

import ads.buildFrequencyConfig
import ads.isFrequencyDue

import java.time.Instant
import java.util.LinkedHashMap

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class InterstitialAdController(
    private val owner: AdHost,
    private val connectivityState: NetworkChecker,
    private val adConfigurationRepository: AdConfigRepository,
    private val adConfig: AdWaterfallConfig,
    private val configuration: AppConfiguration,
    private val adComponents: AdComponents,
    private val track: AnalyticsDispatcher,
) : DefaultLifecycleObserver {

    private val adType: AdType = AdType.Interstitial

    /**
     * Built from its own loadConfig() call, separate from adConfiguration below; onConfigChanged
     * replaces both together.
     */
    private var slotSelector: Waterfall =
        adConfigurationRepository.loadConfig().toWaterfalls(adConfig).toAdRequest(adType, null)

    private var adConfiguration: AdConfiguration = adConfigurationRepository.loadConfig()

    /**
     * checkShowInterstitial only starts a load while this is null; onDestroy cancels and clears
     * it.
     */
    private var adJob: Job? = null

    init {
        // Collection runs in the host's lifecycleScope, so config updates stop when that scope is
        // cancelled.
        adConfigurationRepository.configFlow.onEach(::onConfigChanged).launchIn(owner.lifecycleScope)
    }

    suspend fun checkShowInterstitial(): Boolean {
        if (configuration.adsRemoved) return false
        if (!connectivityState.isConnected()) return false

        logDebug("checkShowInterstitial...")

        val freq = buildFrequencyConfig(adConfiguration, configuration, adConfig)
        // With no frequency config the check ends without registering or loading.
        if (freq == null) return false

        val shouldShow = isFrequencyDue(freq)
        // The result is whether a load job was launched, not whether an ad was actually shown.
        return if (shouldShow && adJob == null) {
            owner.adRegistry.register(this)
            logDebug("showing interstitial in 3 seconds...")
            // The caller is suspended for these three seconds before the load starts.
            delay(3.toDuration(DurationUnit.SECONDS))
            loadInterstitial()
        } else {
            logDebug("checking interstitial, should not show yet")
            false
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    private fun loadInterstitial(): Boolean {
        val config = adComponents.adConfig
        // When no slot is selected, this returns false and leaves adJob unchanged.
        val slot = slotSelector.selectSlot() ?: return false

        logDebug("loading interstitial")

        adJob = when (slot.network) {
            AdNetwork.AdMob -> {
                // The flag is read fresh from the repository on each load, and only the value 1
                // enables it.
                val includeAdMobWithNimbus = adComponents.adConfigurationRepository.loadConfig().includeAdMobWithNimbus == 1
                val adRequest = AdMobRequest(config, includeAdMobWithNimbus)
                // Each network gets a reference to handleAdEvent, so all results come back through
                // the same handler.
                val listener = ::handleAdEvent
                owner.lifecycleScope.launch {
                    loadAdMobInterstitial(
                        adRequest = adRequest,
                        listener = listener,
                        event = owner,
                        factory = adComponents.bannerFactory()
                    )
                }
            }

            AdNetwork.Amazon -> {
                val amazonBidder = AmazonBidder(config)
                val listener = ::handleAdEvent
                owner.lifecycleScope.launch {
                    loadAmazonInterstitial(
                        amazonBidder = amazonBidder,
                        listener = listener,
                        event = owner
                    )
                }
            }

            else -> {
                // Any network other than AdMob and Amazon loads through the banner factory.
                val bannerFactory = adComponents.bannerFactory()
                val listener = ::handleAdEvent
                owner.lifecycleScope.launch {
                    loadBannerInterstitial(
                        listener = listener,
                        event = owner,
                        bannerFactory = bannerFactory
                    )
                }
            }
        }

        // launch always returns a Job, so this is true whenever a branch ran; false comes only
        // from the early return above.
        return adJob != null
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The running load coroutine is cancelled before the reference is dropped.
        adJob?.cancel()
        adJob = null
        // The qualified this selects the class property, because the parameter named owner shadows
        // it.
        this@InterstitialAdController.owner.adRegistry.unregister(this)
    }

    fun handleAdEvent(event: AdEvent, slot: AdSlot) {
        // Loaded and failed events launch coroutines on the host scope because their handlers
        // suspend; the other events are handled inline.
        when (event) {
            is AdLoadedEvent -> owner.lifecycleScope.launch { showLoadedAd(slot) }
            is AdRequestedEvent -> {
                logDebug("$slot: requested")
                track.trackAdRequested(slot)
            }
            is AdClickedEvent -> {
                logDebug("$slot: clicked")
                track.dispatchEvent(
                    AdClicked.INSTANCE,
                    LinkedHashMap<String, Any>().apply { putAdSlot(slot) }
                )
            }
            is FailedAdEvent -> {
                logError("$slot: failed, ${event.reason}")
                track.trackAdFailed(slot)
                // After a failure, the next load uses whatever slot selectSlot returns next.
                owner.lifecycleScope.launch { loadNextInterstitial() }
            }
            is PriceAdEvent -> {
                logDebug("$slot: price = ${event.cents}")
                track.notifyAdRevenue(
                    event.cents,
                    null,
                    event.currency,
                    slot.code,
                    adConfiguration.reportingTag
                )
            }
        }
    }

    private suspend fun showLoadedAd(slot: AdSlot) {
        // Loaded ads from the backfill banner network are never shown here.
        if (slot.network == AdNetwork.BackFill) return

        // The waterfall is rebuilt from the current configuration rather than reusing
        // slotSelector.
        val allSlots = adConfiguration.toWaterfalls(adConfig).toAdRequest(adType, null)
        // The timestamp is written only when both showNext and the ad registry accept the show.
        if (allSlots.showNext(slot) && owner.adRegistry.show(this)) {
            // The frequency check counts the repeat interval from this show.
            configuration.lastInterstitialShown = Instant.now()
        }
    }

    private suspend fun loadNextInterstitial() {
        loadInterstitial()
    }

    /**
     * Both fields are reassigned together, so slot selection and the reporting tag come from the
     * same configuration.
     */
    private fun onConfigChanged(it: AdConfiguration) {
        adConfiguration = it
        slotSelector = adConfiguration.toWaterfalls(adConfig).toAdRequest(adType, null)
    }
}

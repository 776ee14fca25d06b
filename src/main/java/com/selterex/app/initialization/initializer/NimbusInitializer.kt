/*
 * Initializes the Nimbus SDK, then its two demand providers, using keys read from the entry
 * point's ad waterfall prefs. Debug lines are logged under the NimbusAds logger. App Startup runs
 * AmazonInitializer first.
 */
package com.selterex.app.initialization.initializer

import ads.NimbusAds
import android.content.Context
import androidx.startup.Initializer
import com.valtator.Nimbus
import com.valtator.request.FANDemandProvider
import com.valtator.request.VungleDemandProvider
import dagger.hilt.android.EntryPointAccessors
import entrypoint.InitializerEntryPoint
import logging.logDebug
import logging.loggerFor

class NimbusInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val adKeys =
            EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java).let {
                it.adWaterfallConfig().prefs
            }
        val nimbusAppKey = adKeys.nimbusPublisherKey
        val nimbusApiKey = adKeys.nimbusApiKey

        // The calls run in order on the startup thread. Nimbus takes a publisher key and an API
        // key. Each provider after it takes one key.
        Nimbus.initialize(context, nimbusAppKey, nimbusApiKey)

        val facebookAppId = adKeys.facebookAppIdKey
        FANDemandProvider.initialize(context, facebookAppId)

        // Each line is logged after its call, so a missing line shows where startup stopped.
        loggerFor(NimbusAds).logDebug("[i] Facebook initialized")

        val vungleAppKey = adKeys.vungleAppIdKey
        VungleDemandProvider.initialize(vungleAppKey)

        loggerFor(NimbusAds).logDebug("[i] Vungle initialized")
        loggerFor(NimbusAds).logDebug("[i] Nimbus initialized")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(
            AmazonInitializer::class.java,
        )
}

/*
 * An androidx.startup initializer that sets up the ad SDK's AdRegistration singleton. It reads the
 * app key from the ad waterfall config through a Hilt entry point, since startup creates
 * initializers without injecting them.
 */
package com.selterex.app.initialization.initializer

import android.content.Context
import androidx.startup.Initializer
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import dagger.hilt.android.EntryPointAccessors
import entrypoint.InitializerEntryPoint
import helpers.logConfig

/** Registers the Amazon app key before Nimbus starts its demand providers. */
class AmazonInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val adKeys = EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java).adWaterfallConfig().prefs
        AdRegistration.getInstance(adKeys.amazonAppKey, context)
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.OTHER))
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        // Test mode and logging both follow the same logConfig value for this context.
        AdRegistration.enableTesting(context.logConfig())
        AdRegistration.enableLogging(context.logConfig())
    }

    /**
     * Listing AppInitializer makes androidx.startup run its create before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(AppInitializer::class.java)
}

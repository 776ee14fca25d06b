package app.ads.vungle

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.b_2

class VungleAppOpenAdapter(
    configuration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    adFactory: AdFactory
) : AppOpenAdapter(configuration, callback, adFactory) {
    /**
     * The configuration's bid response is used as the token for this load.
     */
    override fun getBidToken(configuration: MediationAppOpenAdConfiguration): String {
        return configuration.bidResponse
    }

    /**
     * An empty watermark leaves the ad's default in place; only a non-empty value replaces it.
     */
    override fun applyWatermark(ad: b_2, configuration: MediationAppOpenAdConfiguration) {
        val watermark = configuration.watermark
        if (watermark.isNotEmpty()) {
            ad.watermark = watermark
        }
    }
}

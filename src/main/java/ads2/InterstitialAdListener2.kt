/*
 * Forwards each ad event to its InterstitialAdController tagged by index: 0 as NimbusInterstitial,
 * 1 as AmazonInterstitial, and any other index, negative included, as AdMobInterstitial.
 */
package ads2

import com.selterex.domain.model.ads.AdSlot

internal class InterstitialAdListener2(
    private val owner: InterstitialAdController,
    private val index: Int
) : Function1<AdEvent, Unit> {
    override fun invoke(event: AdEvent) {
        when (index) {
            0 -> {
                owner.handleAdEvent(event, AdSlot.NimbusInterstitial)
            }

            1 -> {
                owner.handleAdEvent(event, AdSlot.AmazonInterstitial)
            }

            else -> {
                owner.handleAdEvent(event, AdSlot.AdMobInterstitial)
            }
        }
    }
}

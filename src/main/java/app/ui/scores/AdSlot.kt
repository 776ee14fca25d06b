/*
 * Turns a placement into the ad type of the same name. For the default ad state, it passes that
 * type to the shared banner container under the bottom-banner slot, with the screen as its
 * placement.
 */
package app.ui.scores

import ads.AdState
import ads2.AdPlacement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ads.AdBannerContainer
import app.ads.LAYOUT_BOTTOM_BANNER
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType

/** A screen's ad slot of [placement] at its bottom edge (the screen's banner slot). */
@Composable
fun AdSlot(placement: AdPlacement, state: AdState, screen: AdScreen, modifier: Modifier = Modifier) {
    // This when is exhaustive, so a new placement will not compile until it is mapped here.
    val format = when (placement) {
        AdPlacement.Native -> AdType.Native
        AdPlacement.Rectangle -> AdType.Rectangle
        AdPlacement.Banner -> AdType.Banner
        AdPlacement.Interstitial -> AdType.Interstitial
    }
    when (state) {
        AdState.Default -> AdBannerContainer(format = format, adSlot = LAYOUT_BOTTOM_BANNER, placement = screen, modifier = modifier)
    }
}

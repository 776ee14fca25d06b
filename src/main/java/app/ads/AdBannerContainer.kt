package app.ads

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType

/** The banner under a screen's content, at its bottom edge. */
const val LAYOUT_BOTTOM_BANNER = "bottom-banner"

/** Gives the loaded banner of a slot, or null while none has loaded or when ads are removed. */
fun interface BannerProvider {
    fun banner(format: AdType, layout: String, screen: AdScreen): View?
}

/** The ad code's banner source; none is provided until the ad loader is in the build. */
val LocalBannerProvider = staticCompositionLocalOf<BannerProvider?> { null }

/**
 * A screen's banner slot. It takes no space when there is no banner source, ads are removed or no
 * ad has loaded.
 */
@Composable
fun AdBannerContainer(format: AdType, adSlot: String, placement: AdScreen, modifier: Modifier = Modifier) {
    val provider = LocalBannerProvider.current ?: return
    val banner = remember(provider, format, adSlot, placement) { provider.banner(format, adSlot, placement) } ?: return
    AndroidView(factory = { banner }, modifier = modifier.fillMaxWidth())
}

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

/** Banners placed inside a list, told apart by their index. */
const val LAYOUT_INLINE = "inline"

/**
 * Gives the loaded banner of a slot, or null while none has loaded or when ads are removed;
 * [index] tells apart the slots of one layout on a screen, [onFailed] is called when the slot's
 * load fails.
 */
fun interface BannerProvider {
    fun banner(format: AdType, layout: String, screen: AdScreen, index: Int, onFailed: () -> Unit): View?
}

/** The ad code's banner source (WaterfallBannerProvider, provided in MainActivityContent). */
val LocalBannerProvider = staticCompositionLocalOf<BannerProvider?> { null }

/**
 * A screen's banner slot. It takes no space when there is no banner source, ads are removed or no
 * ad has loaded.
 */
@Composable
fun AdBannerContainer(
    format: AdType,
    adSlot: String,
    placement: AdScreen,
    modifier: Modifier = Modifier,
    index: Int = 0,
    onFailed: () -> Unit = {},
) {
    val provider = LocalBannerProvider.current ?: return
    val banner = remember(provider, format, adSlot, placement, index) {
        provider.banner(format, adSlot, placement, index, onFailed)
    } ?: return
    AndroidView(factory = { banner }, modifier = modifier.fillMaxWidth())
}

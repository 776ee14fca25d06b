/*
 * Builds the companion-ad state for one ad from its VAST document. The main constructor gathers
 * companions from every inline creative, drops those classed as MEDIA, and sorts the rest by
 * closeness to the ad's size and aspect ratio. It then picks the best-ranked companion whose
 * resource is a static image and, for JPEG, PNG or WebP, starts loading that image on the IO
 * dispatcher in the given scope.
 */
package adapters

import ads.NimbusAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import session.stateOf
import java.io.Serializable
import java.util.Locale
import java.util.WeakHashMap

class AdSession {
    val ad: Any
    val vast: Any?
    val scope: Any?
    val state: Serializable
    val companions: Collection<*>
    val imageJob: Any?
    var cache: Any? = null
    val selectedCompanion: Any?
    var isNimbusInjectedOnly: Boolean = false

    constructor() {
        ad = HashMap<Any?, Any?>()
        vast = HashMap<Any?, Any?>()
        scope = HashMap<Any?, Any?>()
        state = HashSet<Any?>()
        companions = HashSet<Any?>()
        imageJob = HashSet<Any?>()
        cache = HashMap<Any?, Any?>()
        selectedCompanion = WeakHashMap<Any?, Any?>()
    }

    constructor(ad: NimbusAd, vast: VastDocument, scope: CoroutineScope) {
        this.ad = ad
        this.vast = vast
        this.scope = scope
        state = stateOf(SessionState.INITIAL)
        // A missing ad payload or a creative without companion ads contributes an empty list
        // rather than failing.
        val allCompanions: List<EventGroup> = vast.ad?.let { payload ->
            payload.inLine.creatives.items.flatMap { it.companionAds?.companions ?: emptyList() }
        } ?: emptyList()
        val width = ad.width
        val height = ad.height
        // For a 320x50 ad the target ratio is 6.4, which the comparator weighs together with the
        // 320 and 50 size targets.
        val aspectRatio = width.toFloat() / height
        val supportedCompanions = allCompanions
            .filter { it.getMediaType() != MediaType.MEDIA }
            .sortedWith(MediaAspectComparator(aspectRatio, width, height))
        companions = supportedCompanions

        // First companion that carries a static image
        val selected = supportedCompanions.firstOrNull { companion ->
            val image = companion.staticResource
            val html = companion.htmlResource
            val iframe = companion.iframeResource
            // Resource priority is image, then HTML, then iframe, so a companion carrying both an
            // image and HTML counts as an image here.
            val resource = when {
                !image?.value.isNullOrEmpty() -> StaticImageResource(image!!.value, image.creativeType)
                !html.isNullOrEmpty() -> HtmlResource(html)
                !iframe.isNullOrEmpty() -> IframeResource(iframe)
                else -> null
            }
            resource is StaticImageResource
        }
        selectedCompanion = selected

        val staticImage = selected?.let { companion ->
            val image = companion.staticResource
            val html = companion.htmlResource
            val iframe = companion.iframeResource
            when {
                !image?.value.isNullOrEmpty() -> StaticImageResource(image!!.value, image.creativeType)
                !html.isNullOrEmpty() -> HtmlResource(html)
                !iframe.isNullOrEmpty() -> IframeResource(iframe)
                else -> null
            }
        } as? StaticImageResource
        // GIF and SVG companions can still be selected, but the image job starts only for JPEG,
        // PNG or WebP.
        imageJob = if (staticImage != null && getMimeType(staticImage)?.lowercase(Locale.ROOT) in imageMimeTypes) {
            scope.async(Dispatchers.IO) { loadCompanionImage(this@AdSession, staticImage) }
        } else {
            null
        }

        // Also true when the list is empty, since all() on an empty collection returns true.
        isNimbusInjectedOnly = supportedCompanions.all { it.id == "nimbus-injected" }
    }
}

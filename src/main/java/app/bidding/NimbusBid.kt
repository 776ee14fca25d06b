package app.bidding

import adapters.AdEvent
import response.Bid
import sdk.NimbusAd
import kotlin.jvm.Transient

class NimbusBid(bid: Bid) : NimbusAd {

    @Transient
    var markup: String? = null

    @Transient
    val extras: MutableMap<String, Any?>? = LinkedHashMap()
    private val bid = bid
    private val bidId: String = bid.auctionId
    private val impressionCallbacks = bid.takeIf { it.ext.contains("impression_trackers") }?.ext?.get("impression_trackers") as Array<String>?
    private val clickCallbacks = bid.takeIf { it.ext.contains("click_trackers") }?.ext?.get("click_trackers") as Array<String>?

    override fun network() = bid.network

    override fun auctionId() = bidId

    override fun height() = bid.height

    /**
     * A markup assigned after construction takes precedence. When it is null, the bid's own markup
     * is used.
     */
    override fun markup() = markup ?: bid.markup

    /**
     * The field is declared nullable, so null is turned into an empty map for callers.
     */
    override fun extras(): Map<String, Any?> = extras ?: emptyMap()

    override fun width() = bid.width

    override fun placementId() = bid.placementId

    override fun position() = bid.position

    override fun type() = bid.type

    /**
     * Trackers are read from the bid ext on every call and copied into a list. A missing key, or
     * any event other than impression or click, gives null.
     */
    override fun trackersForEvent(type: AdEvent) = when (type) {
        AdEvent.IMPRESSION -> (bid.ext["impression_trackers"] as Array<String>?)?.toList()
        AdEvent.CLICK -> (bid.ext["click_trackers"] as Array<String>?)?.toList()
        else -> null
    }

    /**
     * Any positive value counts as true. Zero or a negative value is false.
     */
    override fun isInterstitial(): Boolean = bid.interstitial > 0

    override fun isMraid(): Boolean = bid.mraid > 0
}

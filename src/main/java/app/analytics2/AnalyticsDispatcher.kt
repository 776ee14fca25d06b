/*
 * Fans analytics out from one place: events and screen details go to every AnalyticsListener, and
 * user properties go to every KeyValueSink. Most helpers build a small details map and pass it
 * through dispatchEvent, so listeners see a uniform onEvent call. trackScreen instead calls
 * onEventDetails with a mutable map, and notifyAdRevenue calls onAdRevenue directly. The setting
 * helpers both dispatch a Setting event and store a user property, while setAdsRemoved only writes
 * to the sinks. No state is held beyond the injected lists, which are visited in list order.
 */
package app.analytics2

import app.tracking.putAdSlot
import app.events.AdFailed
import app.events.AdLoaded
import app.events.AdRequested
import app.events.AnalyticsEvent
import app.events.AppInfo
import app.events.SelroTro2
import app.events.GameScreen
import app.events.Generic as GenericScreen
import app.events.News
import app.events.Notifications
import app.events.Player as PlayerScreen
import app.events.Setting
import app.events.SettingLink
import app.events.ShownEvent
import app.events.ShownEventWithType
import app.events.StatLeaderDetails
import app.events.TeamScreen
import app.firebase.KeyValueSink
import app.logging.logInfo
import app.logging.logger
import app.text.formatKey
import app.util.screenName
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.game.isLive

/**
 * Central hub that sends analytics to multiple listeners.
 */
class AnalyticsDispatcher(
    private val appInfo: AppInfo,
    private val listeners: List<AnalyticsListener>,
    private val keyValueSinks: List<KeyValueSink>,
) {

    /**
     * Details may be null, and the same map instance is handed to every listener in turn.
     */
    fun dispatchEvent(event: AnalyticsEvent, details: Map<String, Any?>? = null) {
        // Call the lambda for each listener
        listeners.forEach { listener ->
            listener.onEvent(event, details)
        }
    }

    fun trackScreen(event: AnalyticsEvent) {
        // Extra keys for listeners; only GameScreen and Notifications add entries, so other
        // screens pass an empty map.
        val map = LinkedHashMap<String, Any?>()

        // The when yields a suffix used only in the log line and never sent to listeners; for a
        // TeamScreen whose team id is 12 the log reads "screen: <name>, id=12".
        val detailsString = when (event) {
            is GameScreen -> {
                val game = event.game
                // A live game is reported as in_progress whatever its status; otherwise the status
                // enum name is lowercased.
                val status = if (game.isLive) "in_progress" else game.status.name.lowercase()
                map["game_status"] = status
                ", id=${game.id}"
            }
            is TeamScreen -> ", id=${event.team.id}"
            is StatLeaderDetails -> ", tab=${event.tabIndex}, stats=${event.statIndex}"
            is Notifications -> {
                var details = ""
                event.fromScreen?.let {
                    map["from_screen"] = it.screenName()
                }
                event.game?.let {
                    map["type"] = "Game"
                    details = ", game=${it.id}"
                }
                // Checked after game, so when both are set the team wins: type becomes Team and
                // the suffix names only the team.
                event.team?.let {
                    map["type"] = "Team"
                    details = ", team=${it.id}"
                }
                details
            }
            is app.events.SelroTro2 -> ", pick=${event.pick}"
            is app.events.News -> ", teamTab=${event.showingTeams}"
            is PlayerScreen -> {
                ", player=" + event.playerId
            }
            else -> ""
        }

        // Listeners get the map even when it is empty; dispatchEvent is not used here, so onEvent
        // is not called for screens.
        listeners.forEach { listener -> listener.onEventDetails(event, map) }

        logger().logInfo(
            "screen: ${event.name}$detailsString",
            true
        )
    }

    fun setBooleanProperty(key: String, value: Boolean) {
        dispatchEvent(
            event = Setting.INSTANCE,
            details = mapOf(key.formatKey() to value),
        )
        // Sinks receive the string true or false while listeners receive the Boolean itself, both
        // under the same formatted key.
        setUserProperty(key.formatKey(), value.toString())
    }

    fun setStringProperty(key: String, value: String) {
        dispatchEvent(
            event = Setting.INSTANCE,
            details = mapOf(key.formatKey() to value.lowercase()),
        )
        // The value is lowercased on both paths, so "Dark" and "dark" are stored identically.
        setUserProperty(key.formatKey(), value.lowercase())
    }

    /**
     * Uses the key as given; the setters above pass it already formatted.
     */
    fun setUserProperty(key: String, value: String) {
        logger().logInfo("Setting $key = $value", true)
        keyValueSinks.forEach { sink -> sink.setUserProperty(key, value) }
    }

    fun setAdsRemoved(adsRemoved: Boolean) {
        logger().logInfo("RemoveAds = $adsRemoved", true)
        // Skips listeners and the log line in setUserProperty, writing straight to the sinks under
        // ads_removed.
        keyValueSinks.forEach { sink -> sink.setUserProperty(KEY_ADS_REMOVED, adsRemoved.toString()) }
    }

    // Ad events are only sent for a random sample of calls
    fun trackAdFailed(adSlot: AdSlot) {
        // random over 0..10 picks from 11 values, so each ad event is sent about once in 11 calls;
        // the three trackers draw independently.
        if ((0..10).random() == 7) {
            val map = LinkedHashMap<String, Any?>()
            map.putAdSlot(adSlot)
            dispatchEvent(AdFailed.INSTANCE, map)
        }
    }
    fun trackAdLoaded(adSlot: AdSlot) {
        if ((0..10).random() == 7) {
            val map = LinkedHashMap<String, Any?>()
            map.putAdSlot(adSlot)
            dispatchEvent(AdLoaded.INSTANCE, map)
        }
    }
    fun trackAdRequested(adSlot: AdSlot) {
        if ((0..10).random() == 7) {
            val map = LinkedHashMap<String, Any?>()
            map.putAdSlot(adSlot)
            dispatchEvent(AdRequested.INSTANCE, map)
        }
    }

    fun notifyAdRevenue(
        revenue: Float,
        screen: AdScreen?,
        currency: String,
        adCode: String,
        currencyCode: String?
    ) {
        // Revenue bypasses dispatchEvent, and screen and currencyCode may reach listeners as null.
        listeners.forEach { listener ->
            listener.onAdRevenue(revenue, screen, currency, adCode, currencyCode)
        }
    }

    fun trackPromptAction(prompt: String, accepted: Boolean) {
        dispatchEvent(
            event = GenericScreen(prompt),
            details = mapOf("action" to if (accepted) "yes" else "dismiss")
        )
    }

    fun trackNavigation(event: ShownEvent) {
        when (event) {
            is ShownEventWithType -> {
                // With a non-null type the event carries a type entry; otherwise it is dispatched
                // with null details rather than an empty map.
                event.type?.let {
                    dispatchEvent(event, mapOf("type" to it))
                } ?: dispatchEvent(event)
            }
            else -> dispatchEvent(event)
        }
    }

    fun trackLinkOpened(link: String) {
        // The link is lowercased before sending, unlike the article URL below, which is passed
        // unchanged.
        dispatchEvent(SettingLink.INSTANCE, mapOf("link" to link.lowercase()))
    }

    fun trackArticleTap(url: String) {
        dispatchEvent(GenericScreen("article_tap"), mapOf("url" to url))
    }

    companion object {
        private const val KEY_ADS_REMOVED = "ads_removed"
    }
}

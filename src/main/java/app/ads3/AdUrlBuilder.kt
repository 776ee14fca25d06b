/*
 * Builds the request URI for the ad endpoint once, when the object is constructed. Fixed path
 * segments come first, then the app, store and version code taken from AppInfo. After those come
 * optional query parameters for location, favorite team ids and foldable devices.
 */
package app.ads3

import ads2.AdWaterfallConfig
import android.net.Uri
import app.events.AppInfo
import app.scores.FavoriteTeamsStore
import app.util.createUnsafeLazy
import com.selterex.domain.model.app.requestValue
import com.selterex.domain.model.league.requestValueShort

class AdUrlBuilder(
    adConfig: AdWaterfallConfig,
    appInfo: AppInfo,
    teamFavorites: FavoriteTeamsStore
) {
    private val teamFavorites: FavoriteTeamsStore = teamFavorites

    /**
     * Built once in init, so favorites saved after construction never reach this URI.
     */
    val uri: Uri

    init {
        val requestLocation = adConfig.requestLocation
        val requestTeamIds = createUnsafeLazy { this.teamFavorites.favoriteIds.joinToString(",") }

        uri = with(Uri.Builder()) {
            scheme("https")
            authority("api.appservice.example")
            appendPath("ad")
            appendPath("app")
            appendPath(appInfo.app.requestValue)
            appendPath(appInfo.store.requestValueShort)
            appendPath(appInfo.versionCode.toString())

            if (!requestLocation.isNullOrBlank()) appendQueryParameter("lo", requestLocation)
            if (requestTeamIds.value.isNotBlank()) appendQueryParameter("ti", requestTeamIds.value)
            if (appInfo.isFoldable) appendQueryParameter("te", "1")
            build()
        }
    }
}

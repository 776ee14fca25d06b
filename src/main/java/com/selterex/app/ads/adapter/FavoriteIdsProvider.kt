/*
 * Joins the ad config's favorite ids into one comma-separated string, read anew at each call.
 */
package com.selterex.app.ads.adapter

import com.selterex.app.ads.AdConfig

private class FavoriteIdsProvider(private val adConfig: AdConfig) : () -> String {
    override operator fun invoke() = adConfig.favoriteIds().joinToString(",")
}

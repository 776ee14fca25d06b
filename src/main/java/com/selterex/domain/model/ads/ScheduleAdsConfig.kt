/*
 * Ad-placement settings for a schedule list, read by kotlinx.serialization from one-letter keys.
 * An absent p or c becomes null and an absent l becomes InlineWithLargeBannerAtBottomOfList, but r
 * has no default.
 */
package com.selterex.domain.model.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScheduleAdsConfig(
    @SerialName("p")
    val positions: AdInlinePosition? = null,
    @SerialName("c")
    val completedPositions: AdInlinePosition? = null,
    @SerialName("l")
    val adLocations: AdLocations = AdLocations.InlineWithLargeBannerAtBottomOfList,
    @SerialName("r")
    val firstRectangleIndex: Int?,
) {
    /**
     * Codes are handled by AdLocationsSerializer rather than the default enum serializer, so the
     * mapping of codes such as tb to entries is set there.
     */
    @Serializable(with = AdLocationsSerializer::class)
    enum class AdLocations {
        @SerialName("i")
        Inline,
        @SerialName("ib")
        InlineWithBannerAtBottomOfList,
        @SerialName("il")
        InlineWithLargeBannerAtBottomOfList,
        @SerialName("ir")
        InlineWithRectangleAtBottomOfList,
        @SerialName("t")
        Top,
        @SerialName("tb")
        TopWithBannerAtBottomOfList,
        @SerialName("tl")
        TopWithLargeBannerAtBottomOfList,
        @SerialName("tr")
        TopWithRectangleAtBottomOfList,
        @SerialName("b")
        Bottom,
        /**
         * Unknown is the only entry without a code.
         */
        Unknown,
    }
}

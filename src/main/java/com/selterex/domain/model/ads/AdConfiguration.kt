package com.selterex.domain.model.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Ad configuration.
 */
@Serializable
data class AdConfiguration(
    @SerialName("w")
    val waterfalls: Map<String, List<String>>? = null,

    @SerialName("r")
    val adRefreshSeconds: Int? = null,

    @SerialName("l")
    val adLoadSeconds: Int? = null,

    /** Delay in seconds before an inline ad loads */
    @SerialName("d")
    val inlineAdLoadDelaySeconds: Float? = null,

    @SerialName("s")
    val scheduleAdsConfig: ScheduleAdsConfig? = null,

    @SerialName("n")
    val newsInlinePositions: AdInlinePosition? = null,

    @SerialName("i")
    val interstitialFrequency: AdFrequency? = null,

    @SerialName("e")
    val expandableBannerFrequency: AdFrequency? = null,

    @SerialName("t")
    val reportingTag: String? = null,

    /** Height of inline ads */
    @SerialName("h")
    val inlineAdHeight: Int? = null,

    @SerialName("na")
    val includeAdMobWithNimbus: Int? = null
)

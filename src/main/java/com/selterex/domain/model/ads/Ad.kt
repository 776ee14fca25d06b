/*
 * Maps each ad slot to a short code and each ad type to a height, and exposes enum names as
 * tracking values. Every mapping is a `when` expression with no `else` branch.
 */
package com.selterex.domain.model.ads

/**
 * All seventeen codes are distinct. Because there is no `else` branch, adding a slot breaks
 * compilation until it gets a code here.
 */
val AdSlot.code: String
    get() = when(this) {
        AdSlot.AdMobBannerHigh -> "a1"
        AdSlot.AdMobBannerMedium -> "a2"
        AdSlot.AdMobBanner -> "am"
        AdSlot.AdMobLargeBanner -> "aml"
        AdSlot.AdMobRectangle -> "amr"
        AdSlot.AdMobNative -> "amn"
        AdSlot.AdMobLeaderBoard -> "amb"
        AdSlot.AdMobInterstitial -> "ami"
        AdSlot.AdMobExpandableBanner -> "ame"
        AdSlot.AmazonBanner -> "az"
        AdSlot.AmazonRectangle -> "azr"
        AdSlot.AmazonLeaderboard -> "azb"
        AdSlot.AmazonInterstitial -> "azi"
        AdSlot.NimbusBanner -> "nb"
        AdSlot.NimbusRectangle -> "nbr"
        AdSlot.NimbusInterstitial -> "nbi"
        AdSlot.BackFillBanner -> "bf"
    }

val AdType.height: Int get() = when(this) {
    AdType.Banner -> 52
    AdType.LargeBanner, AdType.Native -> 100
    AdType.Leaderboard -> 90
    AdType.Rectangle -> 250
    AdType.Interstitial -> 9999
}

/**
 * Both tracking values are the constant names, so renaming a constant changes the tracked value.
 */
val AdType.trackValue: String get() = name
val AdNetwork.trackValue: String get() = name

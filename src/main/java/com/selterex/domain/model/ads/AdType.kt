/*
 * Lists the ad formats as plain enum entries with no extra data.
 */
package com.selterex.domain.model.ads

enum class AdType {
    Banner,
    LargeBanner,
    Rectangle,
    Native,
    Leaderboard,
    Interstitial
}

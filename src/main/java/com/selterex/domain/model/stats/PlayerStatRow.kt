/*
 * Holds one decoded player statistics row with short JSON keys: the player, display strings, an
 * on-court flag and a row type, all defaulting to null.
 */
package com.selterex.domain.model.stats

import com.selterex.domain.model.player.PlayerLegacy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerStatRow(
    @Json(name = "p") val playerLegacy: PlayerLegacy? = null,
    @Json(name = "v") val values: List<String>? = null,
    @Json(name = "c") val onCourt: Boolean? = null,
    @Json(name = "rt") val rowType: String? = null,
) {
    /**
     * Compares against the literal code h.
     */
    val isHeader: Boolean get() = rowType == "h"
}

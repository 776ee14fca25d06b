package app.util

import com.selterex.domain.model.player.baseball.Pitcher
import com.selterex.domain.model.player.firstInitialLast

/**
 * "W: A.B (10-3) 2.45" for label "W": the label, the name, the record and the ERA; "" for a blank
 * name. Same rule as Pitcher.reportString in AppHelpersKt.
 */
fun formatPitcherLine(pitcher: Pitcher, label: String?): String {
    val name = pitcher.firstInitialLast
    if (name.isBlank()) return ""
    val stats = pitcher.stats
    val prefix = label?.let { "$it: " } ?: ""
    val record = if (!stats?.record.isNullOrBlank()) " (${stats?.record})" else ""
    val era = if (!stats?.era.isNullOrBlank()) " ${stats?.era}" else ""
    return prefix + name + record + era
}

package legends

import app.repository.LegendsRepository
import app.table2.LegendRowState
import com.selterex.domain.response.LegendKey
import links.LegendScreenLink

/**
 * The legend row under a table: the league's legend for [key], linking to its legend sheet. Null
 * without a league or when the league has no such legend.
 */
suspend fun LegendsRepository.legendRowState(leagueId: Int?, key: LegendKey): LegendRowState? {
    if (leagueId == null) return null
    val legend = getLegend(leagueId, key.value) ?: return null
    return LegendRowState(LegendScreenLink(key.value, leagueId), legend.label, legend.note)
}

package app.periods

import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.isBaseball
import com.selterex.domain.model.app.isHockey
import com.selterex.domain.model.app.regularPeriods
import format.ordinal

/**
 * The label of a game period: the plain ordinal within the regular periods (and always in
 * baseball), "OT" for the first period past them, then "SO" in a hockey regular season and "OT2",
 * "OT3"... otherwise.
 */
fun formatPeriodLabel(league: AppLeague, period: Int, postSeason: Boolean): String {
    val regularPeriods = league.regularPeriods
    return when {
        period <= regularPeriods || league.isBaseball -> period.ordinal()
        period == regularPeriods + 1 -> "OT"
        league.isHockey && !postSeason -> "SO"
        else -> "OT${period - regularPeriods}"
    }
}

/*
 * Maps betting line scopes and line types to Android string resource IDs for display. Each
 * function is a pure lookup with no shared state, and callers resolve the returned ID through
 * resources. Unknown values map to the empty string resource.
 */
package app.game.detail

import com.selterex.domain.model.lines.LineScope
import com.selterex.domain.model.lines.LineType
import com.sports.schedules.football.ncaa.R

// Short scope labels, used when there are more than three scopes to pick from
internal fun shortScopeLabel(scope: LineScope): Int = when (scope) {
    // Full game uses the medium resource even in the short set, so both scope functions return the
    // same ID for it.
    LineScope.FullGame -> R.string.scope_medium_full_game
    LineScope.FirstHalf -> R.string.scope_short_first_half
    LineScope.SecondHalf -> R.string.scope_short_second_half
    LineScope.FirstPeriod -> R.string.scope_short_first_period
    LineScope.SecondPeriod -> R.string.scope_short_second_period
    LineScope.ThirdPeriod -> R.string.scope_short_third_period
    LineScope.FourthPeriod -> R.string.scope_short_fourth_period
    LineScope.FirstInning -> R.string.scope_short_first_inning
    LineScope.FirstThreeInnings -> R.string.scope_short_first_3_innings
    LineScope.FirstFiveInnings -> R.string.scope_short_first_5_innings
    LineScope.FirstSevenInnings -> R.string.scope_short_first_7_innings
    // Unknown scope yields an empty label rather than a placeholder.
    LineScope.Unknown -> R.string.empty_string
}

/**
 * Each when has no else branch, so adding a LineScope value stops compilation until it gets a
 * label here and in shortScopeLabel.
 */
internal fun mediumScopeLabel(scope: LineScope): Int = when (scope) {
    LineScope.FullGame -> R.string.scope_medium_full_game
    LineScope.FirstHalf -> R.string.scope_medium_first_half
    LineScope.SecondHalf -> R.string.scope_medium_second_half
    LineScope.FirstPeriod -> R.string.scope_medium_first_period
    LineScope.SecondPeriod -> R.string.scope_medium_second_period
    LineScope.ThirdPeriod -> R.string.scope_medium_third_period
    LineScope.FourthPeriod -> R.string.scope_medium_fourth_period
    LineScope.FirstInning -> R.string.scope_medium_first_inning
    LineScope.FirstThreeInnings -> R.string.scope_medium_first_3_innings
    LineScope.FirstFiveInnings -> R.string.scope_medium_first_5_innings
    LineScope.FirstSevenInnings -> R.string.scope_medium_first_7_innings
    LineScope.Unknown -> R.string.empty_string
}

/**
 * Picks the header resource for a line type column.
 */
internal fun headerLabel(type: LineType): Int = when (type) {
    LineType.Spread -> R.string.header_spread
    LineType.Total -> R.string.header_total
    LineType.Moneyline -> R.string.header_money_line
    LineType.Unknown -> R.string.empty_string
}

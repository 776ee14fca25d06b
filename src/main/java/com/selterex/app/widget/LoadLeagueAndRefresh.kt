package com.selterex.app.widget

import com.selterex.domain.model.league.isCBBTournament

/**
 * Loads league and refreshes game items.
 *
 * Gets current league from the league repository, sets isCbbTournament based on league type,
 * and delegates to refreshGameItems() to load games.
 */
internal suspend fun WidgetViewModel.loadLeagueAndRefresh() {
    val league = leagueRepository.currentLeague()
    // A null league counts as not a tournament; the flag is set before refreshing.
    isCbbTournament = league != null && isCBBTournament(league)
    refreshGameItems()
}

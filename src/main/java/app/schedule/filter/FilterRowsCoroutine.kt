/*
 * Builds the schedule filter rows from the view model's conferences, divisions and teams plus its
 * separate top item sets, narrowing every source with matchesQuery when a search is entered. Rows
 * are assembled in a fixed order, with a HeaderItem opening each section, and published as a
 * ScheduleFilterState on filterState. The scope is checked after filtering and again before
 * publishing, so a run whose scope is no longer active leaves the earlier state in place.
 */
package app.schedule.filter

import com.selterex.domain.model.app.isCBB
import com.selterex.domain.model.app.isCFB
import com.selterex.domain.model.app.isCollegeOnly
import com.selterex.domain.model.app.isMLB
import com.selterex.domain.model.league.CollegeDivision
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Builds the filter rows, narrowed by the current search, and publishes the resulting state.
 */
internal suspend fun ScheduleFilterViewModel.filterRows(coroutineScope: CoroutineScope) {
        // A null query state and a blank search both mean no filtering, so each set below is then
        // the view model's own set rather than a filtered copy.
        val query = searchQueryFlow.value?.search
        val conferences = if (query.isNullOrBlank()) {
            this.conferences
        } else {
            this.conferences.filterTo(HashSet()) { it.matchesQuery(query) }
        }
        val divisions = if (query.isNullOrBlank()) {
            this.divisions
        } else {
            this.divisions.filterTo(HashSet()) { it.matchesQuery(query) }
        }
        val teams = if (query.isNullOrBlank()) {
            this.teams
        } else {
            this.teams.filterTo(HashSet()) { it.matchesQuery(query) }
        }
        val topConferences = if (query.isNullOrBlank()) {
            conferenceItems
        } else {
            conferenceItems.filterTo(HashSet()) { it.matchesQuery(query) }
        }
        val topDivisions = if (query.isNullOrBlank()) {
            divisionItems
        } else {
            divisionItems.filterTo(HashSet()) { it.matchesQuery(query) }
        }
        val topTeams = if (query.isNullOrBlank()) {
            teamItems
        } else {
            teamItems.filterTo(HashSet()) { it.matchesQuery(query) }
        }
        // Skips building any rows when the scope is no longer active once filtering is done.
        if (!coroutineScope.isActive) return

        // Row order is top items, then college quick filters, then teams for non-college apps,
        // then the conference and division sections, then teams for college apps. For example, a
        // CFB app with no search and saved favorites gets favorites, polls, FBS and FCS before its
        // sections.
        val rows = buildList<ListItem> {
            // Rows shown above all sections.
            addAll(topConferences.map { conferenceFilterItem(it) })
            addAll(topDivisions.map { divisionFilterItem(it) })
            for (team in topTeams) add(teamFilterItem(team))

            // College quick filters, only while no search is entered.
            if (query.isNullOrBlank()) {
                if (appInfo.app.isCollegeOnly) {
                    // This row is shown only when at least one favorite team exists, and its
                    // selection comes from appConfig.teamFavorites.
                    if (teamFavoritesProvider.favorites.isNotEmpty()) {
                        add(FilterRow(key = "favorite-teams", label = resourceProvider.getString(R.string.filter_favorite_teams), item = FavoriteTeamsFilter, selected = appConfig.teamFavorites))
                    }
                    // The label switches on isCollege between the tournament and top 25 strings.
                    add(FilterRow(key = "polls", label = if (isCollege) resourceProvider.getString(R.string.filter_tournament) else resourceProvider.getString(R.string.filter_top_25), item = PollsFilter, selected = appConfig.polls))
                    // CFB apps get FBS and FCS rows, CBB apps get D1 and D2, and other college
                    // apps get no division rows.
                    if (appInfo.app.isCFB) {
                        add(collegeDivisionFilterItem(CollegeDivision.FBS))
                        add(collegeDivisionFilterItem(CollegeDivision.FCS))
                    } else if (appInfo.app.isCBB) {
                        add(collegeDivisionFilterItem(CollegeDivision.D1))
                        add(collegeDivisionFilterItem(CollegeDivision.D2))
                    }
                }
            }

            // Outside college apps the teams come before the sections, without a header.
            if (!appInfo.app.isCollegeOnly && teams.isNotEmpty()) {
                addAll(teams.map { teamFilterItem(it) })
            }

            // Conferences and divisions with sticky headers.
            if (conferences.isNotEmpty()) {
                // MLB apps title this section with the leagues string, and all other apps use
                // conferences.
                val sectionHeader = if (appInfo.app.isMLB) resourceProvider.getString(R.string.leagues) else resourceProvider.getString(R.string.conferences)
                add(HeaderItem(sectionHeader))
                addAll(conferences.map { conferenceFilterItem(it) })
            }
            if (divisions.isNotEmpty()) {
                add(HeaderItem(resourceProvider.getString(R.string.divisions)))
                addAll(divisions.map { divisionFilterItem(it) })
            }

            // College apps list the teams last, under their own header.
            if (appInfo.app.isCollegeOnly && teams.isNotEmpty()) {
                add(HeaderItem(resourceProvider.getString(R.string.teams)))
                for (team in teams) add(teamFilterItem(team))
            }
        }

        if (coroutineScope.isActive) {
            // Pairs the rows with the current showImages value from filterStateFlow.
            filterState.value = ScheduleFilterState(items = rows.toImmutableList(), showingImages = filterStateFlow.showImages())
        }
    }

/*
 * Builds the schedule's subtitle by collecting one label per set filter, in a fixed order, and
 * joining them with ", ". The order is the poll or tournament label, college divisions,
 * favourites, conferences, divisions, then teams. Conference, division and team ids are looked up
 * in their repositories, and ids with no match add no label.
 */
package app.filters

import app.events.AppInfo
import app.repository.ConferenceRepository
import app.repository.DivisionRepository
import app.repository.TeamRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import a9.resolveTeamNameForConfig
import com.selterex.domain.model.app.isNBA
import com.selterex.domain.model.app.isNHL
import com.selterex.domain.model.app.isBaseball
import com.selterex.domain.model.app.isCollege
import com.selterex.domain.model.league.getFilterLabel
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.sports.schedules.football.ncaa.R

/** The schedule's subtitle: the labels of the filters that are set. */
open class ScheduleFilterTitles {

    suspend fun filterTitle(
        appInfo: AppInfo,
        filters: ScheduleFilters,
        teamsRepository: TeamRepository,
        conferenceRepository: ConferenceRepository,
        divisionRepository: DivisionRepository,
        strings: AppStrings,
        appConfig: AppViewModel,
        showTournament: Boolean
    ): String {
        val items = mutableListOf<String>()
        // One poll label at most: the tournament label when showTournament is set, otherwise the
        // top-25 label.
        if (filters.polls) {
            items.add(
                if (showTournament) {
                    strings.getFormattedString(R.string.filter_tournament)
                } else {
                    strings.getFormattedString(R.string.filter_top_25)
                }
            )
        }

        filters.collegeDivisions.forEach { division ->
            items.add(division.getFilterLabel())
        }
        if (filters.teamFavorites) {
            items.add(strings.getFormattedString(R.string.favorites))
        }

        items.addAll(filters.conferences.mapNotNull {
            conferenceRepository.findConference(it)?.let { conference ->
                val app = appInfo.app
                // Apps other than NHL and NBA show the conference's short name.
                if (!app.isNHL && !app.isNBA) {
                    return@let conference.shortName
                }

                // NHL and NBA show the full name and append " Conference" unless the league is
                // baseball or college or the name already ends that way, so "Eastern" becomes
                // "Eastern Conference".
                if (conference.appLeague.isBaseball || conference.appLeague.isCollege || conference.name.endsWith(" Conference")) {
                    conference.name
                } else {
                    "${conference.name} Conference"
                }
            }
        })

        items.addAll(filters.divisions.mapNotNull {
            divisionRepository.findDivision(it)?.let { division ->
                if (division.appLeague.isBaseball) {
                    return@let division.shortName
                }

                // A name containing " Division" is cut before its last occurrence, so "Atlantic
                // Division" becomes "Atlantic"; other names stay whole.
                val longName = division.name.takeUnless { name ->
                    name.contains(" Division")
                } ?: division.name.substring(0, division.name.lastIndexOf(" Division"))
                longName
            }
        })

        items.addAll(filters.teams.mapNotNull {
            teamsRepository.findTeam(it)?.let { team -> resolveTeamNameForConfig(team, appConfig).text(false) }
        })

        // With no filters set, the result is the empty string.
        return items.joinToString(", ")
    }
}

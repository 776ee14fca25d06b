/*
 * Reads a ScheduleFilters and reports whether no filter is active, or whether exactly one team and
 * nothing else is selected.
 */
package com.selterex.domain.model.schedule.filter

val ScheduleFilters.filterIsOnlyForSingleTeam: Int?
    get() {
        // Example: teams {7} with everything else off gives 7; adding polls = true gives null.
        return if (
            teams.size == 1
            && conferences.isEmpty()
            && divisions.isEmpty()
            && collegeDivisions.isEmpty()
            && !teamFavorites
            && !polls
        ) {
            teams.first()
        } else {
            null
        }
    }

val ScheduleFilters.isEmpty: Boolean
    get() {
        // Any non-empty set or true flag makes this false.
        return conferences.isEmpty()
                && divisions.isEmpty()
                && teams.isEmpty()
                && collegeDivisions.isEmpty()
                && !teamFavorites
                && !polls
    }

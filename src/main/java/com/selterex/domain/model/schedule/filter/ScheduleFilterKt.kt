/*
 * Answers whether a ScheduleFilters selection names exactly one team and nothing else, or nothing
 * at all, and maps each ScheduleFilter variant to a tracking string.
 */
@file:JvmName("ScheduleFilterKt")

package com.selterex.domain.model.schedule.filter

/**
 * Yields the lone team id only if no other list or flag is set, so teams=[7] with polls=true gives
 * null.
 */
val ScheduleFilters.filterIsOnlyForSingleTeam: Int?
    get() {
        return if (
            this.teams.size == 1
            && this.conferences.isEmpty()
            && this.divisions.isEmpty()
            && this.collegeDivisions.isEmpty()
            && !this.teamFavorites
            && !this.polls
        ) this.teams.firstOrNull() else null
    }

/**
 * These strings equal each variant's SerialName, and because this when is exhaustive over the
 * sealed interface, adding a variant fails to compile until a branch is added here.
 */
val ScheduleFilter.trackValue: String
    get() = when (this) {
        is ScheduleFilter.Conference -> "conference"
        is ScheduleFilter.Division -> "division"
        is ScheduleFilter.Team -> "team"
        is ScheduleFilter.CollegeDivision -> "collegeDivision"
        is ScheduleFilter.Poll -> "rankings"
        is ScheduleFilter.TeamFavorites -> "favorites"
    }

val ScheduleFilters.isEmpty: Boolean
    get() = this.conferences.isEmpty()
        && this.divisions.isEmpty()
        && this.teams.isEmpty()
        && this.collegeDivisions.isEmpty()
        && !this.teamFavorites
        && !this.polls

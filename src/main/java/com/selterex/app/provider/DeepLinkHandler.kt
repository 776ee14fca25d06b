/*
 * Applies a team deep link: saves a theme copied with the team id, replaces the schedule filters
 * with ones limited to that team, then follows the team if its id isn't already followed.
 */
package com.selterex.app.provider

import com.selterex.app.compose.screen.team.teamFilterSet
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.selterex.domain.model.team.Team
import com.selterex.domain.repository.ScheduleFilterRepository
import com.selterex.domain.usecase.FollowTeamUseCase

class DeepLinkHandler(
	private val themeStore: ThemeStore,
	private val scheduleFilterRepository: ScheduleFilterRepository,
	private val followTeam: FollowTeamUseCase,
) {
	/**
	 * Switches the theme to the team, filters the schedule to it and follows it if not yet followed.
	 */
	suspend fun handle(teamId: Int, team: Team) {
		themeStore.current().copy(teamId, null).also { themeStore.repository.save(it) }
		// All other filter fields are reset, so earlier section and ranking choices are lost.
		scheduleFilterRepository.setFilters(
			ScheduleFilters(
				expandedSections = emptySet(),
				collapsedSections = emptySet(),
				teamIds = teamFilterSet(teamId),
				activeOnly = false,
				hideHidden = false,
				rankedTeamIds = emptySet(),
			),
		)
		if (teamId !in followTeam.followedTeamIds()) followTeam.follow(team)
	}
}

package com.selterex.domain.usecase

import com.selterex.domain.model.team.Team

/** Analytics events of the View screens. */
interface EventTracker {
    /** After a tap on a team's favorite star; [isFavorite] is the team's state after the tap. */
    fun onFavoriteToggled(team: Team, isFavorite: Boolean)
}

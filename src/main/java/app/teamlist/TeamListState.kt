package app.teamlist

import kotlinx.collections.immutable.ImmutableList

/**
 * Presentation state for the team list: the items to render plus whether team
 * logos are shown.
 */
data class TeamListState(
    val items: ImmutableList<Item>,
    val showLogos: Boolean,
)

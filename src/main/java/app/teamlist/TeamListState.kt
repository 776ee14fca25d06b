package app.teamlist

import lists.ItemList

/**
 * Presentation state for the team list: the items to render plus whether team
 * logos are shown.
 */
data class TeamListState(
    val items: ItemList<Item>,
    val showLogos: Boolean,
)

package app.injuries

import kotlinx.collections.immutable.ImmutableList

/**
 * The full display state for the game injuries screen.
 *
 * @param items Flat list of [Header] and [Injury] rows.
 * @param showHeadshots Whether to show player headshot images.
 * @param emptyState String resource of the message shown instead of the list, or null to show the list.
 */
data class GameInjuriesState(
    val items: ImmutableList<InjuryListItem>,
    val showHeadshots: Boolean,
    val emptyState: Int?,
)

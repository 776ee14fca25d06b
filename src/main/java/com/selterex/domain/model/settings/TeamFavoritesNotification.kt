package com.selterex.domain.model.settings

/**
 * Carries every favorite team id; isForTeam matches it for any non-null team.
 */
data class TeamFavoritesNotification(val allFavoriteIds: Set<Int>) : Notification

package com.selterex.domain.model.settings

/**
 * Lists the ids of changed games; isForTeam never matches it.
 */
data class GamesNotification(val changedGameIds: List<Int>) : Notification

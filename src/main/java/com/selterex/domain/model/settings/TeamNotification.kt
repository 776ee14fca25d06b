package com.selterex.domain.model.settings

/**
 * Lists the changed team ids; isForTeam matches when they contain a team's id.
 */
data class TeamNotification(val changedTeamIds: List<Int>) : Notification

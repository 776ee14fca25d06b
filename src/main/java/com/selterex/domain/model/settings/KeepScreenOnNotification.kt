package com.selterex.domain.model.settings

/**
 * Carries the keep-screen-on flag; isForTeam never matches it.
 */
data class KeepScreenOnNotification(val keepScreenOn: Boolean) : Notification

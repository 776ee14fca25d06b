package com.selterex.domain.model.settings

/**
 * Carries a time zone id, which may be null; isForTeam never matches it.
 */
data class TimeZoneNotification(val timeZoneId: String?) : Notification

package com.selterex.domain.model.settings

import com.selterex.domain.model.config.ModeSetting

/**
 * Carries the newly chosen ModeSetting; isForTeam never matches it.
 */
data class ModeNotification(val mode: ModeSetting) : Notification

package com.selterex.app.provider

import com.selterex.data.repository.PushTokenRepositoryImpl

/**
 * Triggers [PushTokenRepositoryImpl.refreshToken] on the real implementation.
 */
internal suspend fun PushConfiguration.registerPushToken() {
    (pushTokenRepository as PushTokenRepositoryImpl).refreshToken()
}

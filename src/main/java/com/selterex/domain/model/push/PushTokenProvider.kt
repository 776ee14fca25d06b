/*
 * Suspending contract for getting a push token, returned as a plain String.
 */
package com.selterex.domain.model.push

interface PushTokenProvider {
    suspend fun fetchPushToken(): String
}

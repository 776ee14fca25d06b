/*
 * Wires push tokens to the alarm repository: each emitted token triggers a config update, and a
 * token refresh is requested once at start when allowed.
 */
package com.selterex.app.provider

import com.selterex.domain.usecase.AppConfigProvider
import config.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import repository.AlarmRepository
import repository.PushTokenRepository
import repository.storedToken

class PushTokenConfiguration(
    private val pushTokenRepository: PushTokenRepository,
    private val alarmRepository: AlarmRepository,
    private val appConfigProvider: AppConfigProvider,
) {

    fun initialize(scope: CoroutineScope) {
        // Every new push token is passed on to the alarm repository
        pushTokenRepository.pushTokens()
            .onEach {
                // The emitted token value is not used here; each emission sends the current config
                // id.
                alarmRepository.setConfig(AppInfo.configId())
            }
            .launchIn(scope)

        // Nothing is refreshed when the app config reports disabled; otherwise needsRefresh
        // decides from the stored token.
        if (!appConfigProvider.isDisabled() && needsRefresh(storedToken(pushTokenRepository))) {
            pushTokenRepository.refresh()
        }
    }
}

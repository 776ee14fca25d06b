/*
 * Keeps the current push token in a state flow seeded from the data source, fetches new tokens
 * from the provider in the background and persists saved tokens asynchronously. The state changes
 * at once, while disk writes run later, one at a time under a mutex.
 */
package com.selterex.data.repository

import com.selterex.data.datasource.PushTokenDataSource
import com.selterex.domain.model.push.PushToken
import com.selterex.domain.model.push.PushTokenProvider
import com.selterex.domain.repository.PushTokenRepository
import com.selterex.util.info
import com.selterex.util.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PushTokenDataRepository(
    private val pushTokenDataSource: PushTokenDataSource,
    private val pushTokenProvider: PushTokenProvider,
) : PushTokenRepository {

    private val tokenState = MutableStateFlow(pushTokenDataSource.currentToken())
    private val tokenFlow = tokenState.asStateFlow()
    private val saveMutex = Mutex()

    override fun getTokenFlow(): StateFlow<PushToken?> {
        return tokenFlow
    }

    override fun fetchToken() {
        // Returns immediately; a null token is ignored and failures are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = pushTokenProvider.fetchPushToken()
                if (token != null) {
                    saveToken(token)
                }
            } catch (t: Throwable) {
                logError(t)
            }
        }
    }

    override fun saveToken(token: String) {
        info("SAVE token")
        val newToken = PushToken(token, System.currentTimeMillis())
        tokenState.value = newToken
        CoroutineScope(Dispatchers.IO).launch {
            saveMutex.withLock {
                // Identity check skips a write whose token was already replaced: if A and B are
                // saved quickly and A's coroutine takes the lock after B is set, only B is
                // persisted.
                if (tokenState.value === newToken) {
                    pushTokenDataSource.save(newToken)
                }
            }
        }
    }
}

/*
 * Fetches a push token through FirebaseAttribution on the IO dispatcher and saves it with the
 * current time in TokenStore. It reads the stored token back from the store's token flow.
 */
package app.repository

import app.logging.debug
import app.logging.logger
import app.settings2.TokenStore
import app.analytics.attribution.FirebaseAttribution
import com.selterex.domain.model.push.PushToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class PushTokenRepository(
  val dataSource: TokenStore,
  private val settings: FirebaseAttribution
) {
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  val tokenFlow = dataSource.tokenFlow

  suspend fun refresh() {
    // Only the token fetch switches to IO; saveToken and getToken run in the caller's context.
    withContext(dispatcher) { settings.fetchPushToken() }?.let { saveToken(PushToken(it)) }
  }

  /**
   * first() suspends until the store's flow emits, and returns that first value, which may be
   * null.
   */
  suspend fun getToken(): PushToken? = tokenFlow.first()

  suspend fun saveToken(token: PushToken) {
    // Wall-clock milliseconds at save time, stored alongside the token.
    val currentTimeMillis = System.currentTimeMillis()
    dataSource.saveToken(token, currentTimeMillis)
    logger().debug("Saved push Token: $token", always = false)
  }
}

/*
 * Writes the given token and epoch-millisecond time against the token store's DataStore by packing
 * them into a SaveTokenAction and passing it to RankFormatter.edit. runGlance uses the same time
 * as a TargetValue for a glance state's runner.
 */
package app.settings2

import app.format.RankFormatter
import app.glance.EndReason
import app.units.TargetValue
import app.widget.GlanceConfig
import app.widget.GlanceState

class SaveTokenJob(
    private val store: TokenStore,
    private val token: String,
    private val epochMillis: Long,
) {

    suspend fun run() {
        val tokenStore = store
        val context = tokenStore.context
        // with(tokenStore) lets context.dataStore resolve against the token store.
        val dataStore = with(tokenStore) { context.dataStore }
        RankFormatter.edit(dataStore, SaveTokenAction(tokenStore, token, epochMillis, null))
    }

    // Drives the state's runner towards the stored value with the config's spec.
    suspend fun runGlance(state: GlanceState, config: GlanceConfig) {
        val result = state.runner.runTo(TargetValue(epochMillis), config.actionSpec)
        val endReason = result.endReason
        val boundReached = EndReason.BoundReached
    }
}

/*
 * Tracks which feed items have been seen and when a tip was last shown, held as one TipState. That
 * state is cached in memory, stored as serialized text under "tip-state" and published through
 * tipStateFlow. Reads go through loadTipState, which prefers the cache, then the stored text, and
 * otherwise saves a fresh empty state. Writes go through saveTipState, which updates storage, then
 * the cache, then the flow. markSeen and the item check delegate to TipShownLambda with modes 0
 * and 1.
 */
package app.scores

import android.content.Context
import app.serialization.Serializer
import app.util3.ApiClient
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class TipTracker(
    val context: Context,
    val dataSource: Serializer,
    val preferences: ApiClient,
    val settings: AppViewModel
) {
    var cachedTipState: TipState? = null
    val dispatcher = Dispatchers.IO
    val tipFlow = MutableStateFlow<TipState?>(null)
    val tipStateFlow = tipFlow.asStateFlow()
    val tipExpiry = 3.toDuration(DurationUnit.MINUTES)

    suspend fun markTipSeen(action: FeedItem) {
        // Adding an item already in the set leaves the set unchanged, but lastTipShown is still
        // reset to now.
        val actions = loadTipState().actions.toMutableSet()
        actions.add(action)
        val state = TipState(
            actions = actions,
            lastTipShown = Instant.now()
        )
        saveTipState(state)
    }

    // Cached state first, then the persisted one; otherwise a new empty state is saved.
    suspend fun loadTipState(): TipState {
        cachedTipState?.let { return it }

        val persistedStateJson = preferences.getString("tip-state")

        if (persistedStateJson != null) {
            // A null decode result falls through, and the new empty state then replaces the stored
            // text.
            val tipState = withContext(Dispatchers.IO) { dataSource.decode<TipState>(persistedStateJson) }

            if (tipState != null) {
                cachedTipState = tipState
                return tipState
            }
        }

        val newState = TipState(
            actions = emptySet(),
            lastTipShown = Instant.now()
        )
        saveTipState(newState)
        cachedTipState = newState
        return newState
    }

    /** Stores the state under "tip-state" and publishes it; the cache then holds it. */
    suspend fun saveTipState(state: TipState) {
        withContext(dispatcher) {
            // When encoding yields null nothing is stored, yet the cache and flow below are still
            // updated.
            dataSource.encodeCoroutine(state)?.let { preferences.putString("tip-state", it) }
        }
        cachedTipState = state
        tipFlow.value = state
    }

    /** Records [item] as seen. */
    suspend fun markSeen(item: FeedItem) {
        TipShownLambda(0, this, item).run()
    }

    /** True while [item] has not been seen. */
    suspend fun loadTipState(item: FeedItem): Boolean = TipShownLambda(1, this, item).run() as Boolean
}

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
        // The set collapses duplicates, but marking an already seen action still refreshes the
        // timestamp and saves again.
        val actions = loadTipState().actions.toMutableSet()
        actions.add(action)
        val state = TipState(
            actions = actions,
            timestamp = Instant.now()
        )
        withContext(dispatcher, FetchScheduleContinuation(this, state, null, 13))
    }

    // Cached state first, then the persisted one; otherwise a new empty state is saved.
    suspend fun loadTipState(): TipState {
        // Once a state is cached, the stored string is not read again by this instance.
        cachedTipState?.let { return it }

        val persistedStateJson = preferences.getString("tip-state")

        if (persistedStateJson != null) {
            val tipState = withContext(
                Dispatchers.IO,
                ResponseDecoder(dataSource, persistedStateJson, null, 1)
            ) as TipState?

            if (tipState != null) {
                cachedTipState = tipState
                return tipState
            }
        }

        val newState = TipState(
            actions = emptySet(),
            timestamp = Instant.now()
        )
        // Saved before caching, so the cache only holds a state that has already been written.
        withContext(dispatcher, FetchScheduleContinuation(this, newState, null, 13))
        cachedTipState = newState
        return newState
    }
}

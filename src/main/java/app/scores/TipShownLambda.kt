/*
 * Records or checks whether a tip has been shown, using the tracker's stored TipState. Stage 0
 * adds the tip to the recorded actions and saves the state; any other stage returns true while the
 * tip is still unrecorded.
 */
package app.scores

import kotlinx.coroutines.withContext

class TipShownLambda(private val stage: Int, private val repository: TipTracker, private val tip: FeedItem) {

    suspend fun run(): Any {
        return when (stage) {
            0 -> {
                val state = repository.loadTipState()
                val actions = state.actions

                // Nothing to record once every tip has been marked
                if (actions.size != FeedItem.entries.size) {
                    if (!actions.contains(tip)) {
                        // The tip is added to a new copy of the set, and lastTipShown is carried
                        // over unchanged.
                        val updated = actions.toMutableSet().apply { add(tip) }
                        val newState = TipState(updated, state.lastTipShown)
                        withContext(repository.dispatcher) { repository.saveTipState(newState) }
                    }
                }
                Unit
            }

            else -> !repository.loadTipState().actions.contains(tip)
        }
    }

}

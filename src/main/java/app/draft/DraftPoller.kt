package app.draft

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Coroutine bodies run for DraftViewModel: reloading the draft items, and a
 * loop that subscribes to the draft feed, feeding each snapshot into
 * onDraftReceived, then waits retryDelay or reloadInterval before
 * subscribing again.
 */
class DraftPoller(
    private val viewModel: DraftViewModel,
) {

    /**
     * Never returns; loops until the calling coroutine is cancelled.
     */
    suspend fun poll(scope: CoroutineScope): Nothing {
        while (true) {
            val flow = viewModel.draftRepository.getDraft(viewModel.leagueId)
            val finder = flow.onEach(viewModel::onDraftReceived).flowOn(viewModel.events)
            // Launched in viewModelScope rather than scope, so collection lives as long as the
            // view model.
            finder.launchIn(viewModel.viewModelScope)

            // An open round waits retryDelay, otherwise reloadInterval, before subscribing again.
            val intervalMs =
                if (viewModel.hasOpenRound) viewModel.retryDelay else viewModel.reloadInterval

            delay(intervalMs)
        }
    }

    public suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadItems()
    }

    public suspend fun invoke(changed: Set<*>) {
        viewModel.loadItems()
    }

}

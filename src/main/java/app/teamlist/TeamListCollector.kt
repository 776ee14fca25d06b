package app.teamlist

import com.selterex.domain.model.app.isCollegeOnly

/**
 * Loads the teams into the view model's holder, then forwards each emission of
 * the holder's team list to the view model.
 */
class TeamListCollector(private val viewModel: TeamUiState) {
    suspend fun collectTeams() {
        viewModel.holder.apply {
            val collegeOnly = viewModel.appInfo.app.isCollegeOnly
            // Loading completes before collection starts; the collect call then suspends this
            // function until the flow completes or the coroutine is cancelled.
            loadTeams(viewModel::teamName, collegeOnly)
            teamsState.collect { list -> viewModel.updateTeams(list) }
        }
    }

    /**
     * Pushes the holder's current team list to the view model.
     */
    suspend fun refreshTeams() {
        viewModel.updateTeams(viewModel.holder.teamsState.value)
    }
}

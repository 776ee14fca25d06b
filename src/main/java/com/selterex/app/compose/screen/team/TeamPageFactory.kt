/*
 * Maps a page index to composable content for a team tab: it looks the tab up in viewModel.tabs
 * and picks one of seven page lambdas by the tab's ordinal, wrapped with composableLambdaInstance.
 */
package com.selterex.app.compose.screen.team

import androidx.compose.runtime.internal.composableLambdaInstance

private class TeamPageFactory(
    private val viewModel: TeamViewModel,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside the tab list, e.g. -1 or tabs.size, yields
        // TeamScreenPlaceholders.emptyPage instead of throwing.
        return viewModel.tabs.value.getOrNull(index)?.let { tab ->
            when (tab.ordinal) {
                // Each ordinal 0 to 6 has its own branch; a higher ordinal throws
                // NoWhenBranchMatchedException.
                0 -> composableLambdaInstance(-1313452380, true, `TeamViewModel$pageForTab$1`(viewModel))
                1 -> composableLambdaInstance(-1183954213, true, `TeamViewModel$pageForTab$2`(viewModel))
                2 -> composableLambdaInstance(1828840797, true, `TeamViewModel$pageForTab$4`(viewModel))
                3 -> composableLambdaInstance(1187754654, true, `TeamViewModel$pageForTab$5`(viewModel))
                4 -> composableLambdaInstance(546668511, true, `TeamViewModel$pageForTab$6`(viewModel))
                // Ordinal 5 uses the $3 lambda while ordinals 2 to 4 use $4 to $6, so the lambda
                // suffix does not follow the ordinal.
                5 -> composableLambdaInstance(-1825040356, true, `TeamViewModel$pageForTab$3`(viewModel))
                6 -> composableLambdaInstance(-94417632, true, `TeamViewModel$pageForTab$7`(viewModel))
                else -> throw NoWhenBranchMatchedException()
            }
        } ?: TeamScreenPlaceholders.emptyPage
    }
}

/*
 * Passes the tapped game's number straight to openGame on the view model's navigation provider.
 */
package com.selterex.app.compose.screen.schedule

class ScheduleGameTapReference(private val viewModel: ScheduleViewModel) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        viewModel.navigationProvider.openGame(p1)
    }
}

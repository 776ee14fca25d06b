/*
 * Routes a list of game ids through a bound TeamScheduleViewModel. One id opens that game's
 * details, several ids go to showSelector, and no ids do nothing.
 */
package com.selterex.app.compose.screen.team.schedule

import com.selterex.app.compose.navigation.GameDetailsRoute
import com.selterex.app.provider.navigate
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TeamScheduleGamesReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    func: String,
    ownerDescriptor: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, func, ownerDescriptor, flags),
    Function1<List<Int>, Unit> {
    override fun invoke(p1: List<Int>) {
        val viewModel = receiver as TeamScheduleViewModel
        // For example, [5] navigates to GameDetailsRoute(id = 5) and [5, 8] calls showSelector([5,
        // 8]). An empty list matches neither branch and is ignored.
        if (p1.size == 1) {
            viewModel.navigationProvider.navigate(GameDetailsRoute(id = p1.first()))
        } else if (p1.size > 1) {
            viewModel.showSelector(p1)
        }
    }
}

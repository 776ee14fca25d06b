/*
 * Bound function reference that treats its receiver as a TeamScheduleViewModel. Given a game id,
 * it navigates to GameDetailsRoute with that id, so 42 leads to GameDetailsRoute(id = 42).
 */
package com.selterex.app.compose.screen.team.schedule

import com.selterex.app.compose.navigation.GameDetailsRoute
import com.selterex.app.provider.navigate
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TeamScheduleGameReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    func: String,
    ownerDescriptor: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, func, ownerDescriptor, flags),
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        (receiver as TeamScheduleViewModel).navigationProvider.navigate(GameDetailsRoute(id = p1))
    }
}

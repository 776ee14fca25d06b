/*
 * Bound function reference that casts its receiver to TeamScheduleViewModel and passes the Int it
 * receives straight to onScheduleTypeToggle.
 */
package com.selterex.app.compose.screen.team.schedule

import kotlin.jvm.internal.FunctionReferenceImpl

internal class TeamScheduleToggleReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    func: String,
    ownerDescriptor: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, func, ownerDescriptor, flags),
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        (receiver as TeamScheduleViewModel).onScheduleTypeToggle(p1)
    }
}

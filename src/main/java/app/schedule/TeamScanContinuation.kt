/*
 * Keeps the local state of ScheduleViewModel.scanTeams across suspensions: the lists, iterators,
 * team and references it is walking, plus the label that records where it stopped. Each resumption
 * stores the result and calls scanTeams again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.schedule

import com.selterex.domain.model.team.Team
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Holds the suspended state of [ScheduleViewModel.scanTeams] between resumptions.
 */
class TeamScanContinuation(
    @JvmField val viewModel: ScheduleViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var destination: MutableCollection<Any?>? = null
    @JvmField var flag: Boolean = false
    @JvmField var index: Int = 0
    @JvmField var count: Int = 0
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0
    @JvmField var firstList: List<*>? = null
    @JvmField var team: Team? = null
    @JvmField var secondList: List<*>? = null
    @JvmField var firstRef: Ref.ObjectRef<Any?>? = null
    @JvmField var secondRef: Ref.ObjectRef<Any?>? = null
    @JvmField var element: Any? = null
    @JvmField var iterator: Iterator<*>? = null
    @JvmField var nestedIterator: Iterator<*>? = null
    @JvmField var item: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label before re-entering scanTeams, which receives null and false
        // for its other arguments.
        label = label or Int.MIN_VALUE
        return viewModel.scanTeams(null, null, false, this)
    }
}

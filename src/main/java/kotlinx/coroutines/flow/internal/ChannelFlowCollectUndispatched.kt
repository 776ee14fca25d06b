/*
 * Inline suspend extension that passes the collector straight to the operator's j member.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> ChannelFlowOperator<T>.collectWithContextUndispatched(collector: FlowCollector<T>) {
    j(collector)
}

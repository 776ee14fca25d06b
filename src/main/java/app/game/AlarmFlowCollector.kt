/*
 * Forwards each emitted value to switchingProducer only while the view model's alarmsEnabled flag
 * is true; values emitted while it is false are dropped, not held back.
 */
package app.game

import kotlinx.coroutines.flow.FlowCollector

// Passes values downstream only while alarms are enabled.
class AlarmFlowCollector(
    val switchingProducer: FlowCollector<Any?>,
    val viewModel: GameDetailViewModel,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val viewModel = viewModel
        when (kind) {
            // The flag is read again for each value, so toggling it takes effect at the next
            // emission.
            0 -> if (viewModel.alarmsEnabled) {
                switchingProducer.emit(value)
            }

            else -> if (viewModel.alarmsEnabled) {
                switchingProducer.emit(value)
            }
        }
    }
}

package app.settings2

import app.flow.FlowUtils

internal class ReadSettingsJob(
    private val owner: LogConfigStore,
    private val caseIndex: Int,
) {

    // Returns the first value of the log config flow that caseIndex selects.
    suspend fun run(): Any? {
        // with(owner) brings LogConfigStore's member extension dataStore into scope.
        val data = with(owner) { context.dataStore.data }
        return FlowUtils.first(SettingsFlowCollector(data, owner, caseIndex))
    }
}

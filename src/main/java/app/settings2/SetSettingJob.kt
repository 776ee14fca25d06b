/*
 * Passes newValue and caseIndex in a SetValueAction to RankFormatter.edit, which runs on the log
 * config store's DataStore.
 */
package app.settings2

import app.format.RankFormatter

internal class SetSettingJob(
    private val owner: LogConfigStore,
    private val newValue: String,
    private val caseIndex: Int,
) {

    suspend fun run() {
        val dataStore = with(owner) { context.dataStore }
        RankFormatter.edit(dataStore, SetValueAction(owner, newValue, null, caseIndex))
    }
}

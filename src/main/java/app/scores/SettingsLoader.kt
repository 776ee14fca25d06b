/*
 * Fills the AppViewModel from stored data. It first waits for FetchScheduleContinuation on the
 * configuration's dispatcher. Then it takes the first value of the score and team flows. Next it
 * reads three values from the SettingsStore on its scope. Finally it copies the selected teams
 * from the configuration.
 */
package app.scores

import app.settings2.ReadSettingSuspend
import app.settings2.SettingsStore
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.theme.Theme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SettingsLoader(private val settings: AppViewModel) {
    suspend fun load() {
        val configuration = settings.configuration
        // The block's result is discarded. Because withContext suspends until the block ends,
        // every read below happens after it.
        withContext(configuration.dispatcher, FetchScheduleContinuation(configuration, null, 10))

        // first() suspends until the flow emits. A null first value falls back to a colour theme
        // built from themeColor.
        settings.theme = settings.scoreSetting.first() ?: Theme.Color(settings.themeColor)
        // Likewise, a null first team value selects ModeSetting.Auto.
        settings.modeSetting = settings.teamSetting.first() ?: ModeSetting.Auto

        val repo = settings.settings as SettingsStore

        repo.apply {
            // Missing values default to showLongTeamNames false, page 0 and premiumActive true.
            settings.showLongTeamNames = withContext(scope, ReadSettingSuspend(this, null, 4)) ?: false
            settings.selectedPage = withContext(scope, ReadSettingSuspend(this, null, 0)) ?: 0
            settings.premiumActive = withContext(scope, ReadSettingSuspend(this, null, 3)) ?: true
        }

        settings.selectedTeams = configuration.selectedTeams
    }
}

/*
 * Saves one boolean switch and reports it to the tracker. Only indexes 4 and 5 first copy the
 * value into AppViewModel fields. Saving runs on the store's scope, and the tracker label is
 * chosen by the same index.
 */
package app.scores

import app.settings2.FlagSaver
import app.settings2.SettingsStore
import kotlinx.coroutines.withContext

class BooleanSettingWriter(
    private val settings: AppViewModel,
    private val enabled: Boolean,
    private val switchIndex: Int
) {
    suspend fun write() {
        when (switchIndex) {
            4 -> settings.premiumActive = enabled
            5 -> settings.showLongTeamNames = enabled
        }

        // The cast throws ClassCastException if settings.settings is not a SettingsStore.
        val repo = settings.settings as SettingsStore

        withContext(repo.scope) { FlagSaver(repo, enabled, switchIndex)() }

        // Any index outside 0 to 6, such as 7 or -1, is reported as "show_weather".
        val label = when (switchIndex) {
            0 -> "hide_scores"
            1 -> "keep_screen_on"
            2 -> "lock_portrait"
            3 -> "show_headshots"
            4 -> "show_logos"
            5 -> "show_long_names"
            6 -> "show_odds"
            else -> "show_weather"
        }

        settings.tracker.setBooleanProperty(label, enabled)
    }
}

package app.settings

import app.scores.storedSetting
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.theme.Theme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * A refresh of the settings screen's state, as a block for launch or onEach (its argument is not
 * read). Kind 0 (the time zone changed) renews the time zone name, kind 1 (a setting was stored)
 * the stored settings, any other kind (the screen resumed) both.
 */
internal fun SettingsRefreshAction(viewModel: SettingsViewModel, kind: Int): suspend (Any?) -> Unit = {
    if (kind != 1) {
        viewModel.state.update { it.copy(timeZone = viewModel.currentTimeZoneName()) }
    }
    if (kind != 0) {
        // A kind-0 refresh may land while the stored settings are read: the zone is taken at the write.
        viewModel.refreshLock.withLock {
            viewModel.state.value = viewModel.withStoredSettings(viewModel.state.value)
                .copy(timeZone = viewModel.currentTimeZoneName())
        }
    }
}

/**
 * [state] with the settings as stored now; the long-names and logos toggles come from the app
 * view model's in-memory copies, as in SettingsViewModel's first state.
 */
internal suspend fun SettingsViewModel.withStoredSettings(state: SettingsState): SettingsState {
    val appConfig = appConfig
    val mode = appConfig.teamSetting.first() ?: ModeSetting.Auto
    // No stored theme means the app's default colour.
    val theme = appConfig.scoreSetting.first() ?: Theme.Color(appConfig.themeColor)
    return state.copy(
        darkMode = mode.toDarkModeOption(),
        theme = buildThemeData(theme),
        keepScreenOnToggle = appConfig.storedSetting { it.keepScreenOnKey } ?: false,
        hideScoresToggle = appConfig.storedSetting { it.hideTodayScoresKey } ?: false,
        longTeamNamesToggle = appConfig.showLongTeamNames,
        logosToggle = appConfig.premiumActive,
        headshotsToggle = appConfig.storedSetting { it.showHeadshotsKey } ?: true,
        weatherToggle = appConfig.loadNews(),
        oddsToggle = appConfig.refreshData(),
        tv = appConfig.loadRoster().toChannelOption(),
        radio = appConfig.loadSchedule().toChannelOption(),
        lockPortrait = appConfig.storedSetting { it.lockPortraitKey } ?: false,
    )
}

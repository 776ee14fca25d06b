package app.scores

import androidx.datastore.preferences.core.Preferences
import app.settings2.AppPreferences
import app.settings2.SettingsStore
import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.theme.Theme
import java.time.LocalDate
import kotlinx.coroutines.flow.first

// The bodies of AppViewModel's setting reads; each runs on the view model's dispatcher.

/** The stored user settings as they are now. */
private suspend fun AppViewModel.settingsNow(): Preferences {
    val store = settings as SettingsStore
    return with(store) { store.context.dataStore.data.first() }
}

/** The draft filter's team ids; none stored gives an empty set. */
internal suspend fun refreshAllAction(model: AppViewModel): Set<Int> =
    model.scheduleSetting.first() ?: emptySet()

/** Whether the game's scores stay hidden: "hide today's scores" is on and the game is today. */
internal suspend fun selectGameAction(model: AppViewModel, game: Game): Boolean {
    val store = model.settings as SettingsStore
    val hideToday = model.settingsNow()[store.hideTodayScoresKey] ?: false
    return hideToday && game.startDate.toLocalDate() == LocalDate.now()
}

/** Uses the theme now and stores it for the next start. */
internal suspend fun applyThemeAction(model: AppViewModel, theme: Theme) {
    model.theme = theme
    model.settings.saveTheme(theme)
}

/** Whether odds show in the game list ("show-odds-list"); off unless set. */
internal suspend fun refreshDataAction(model: AppViewModel): Boolean =
    model.newsSetting.first() ?: false

/**
 * Whether player headshots show: the server has to offer them ("showPlayerHeadshots") and the user
 * has not turned them off ("showHeadshots", on unless set).
 */
internal suspend fun refreshStandingsAction(model: AppViewModel): Boolean {
    val offered = (model.configuration.dataSource as AppPreferences).let { it.read(it.showPlayerHeadshotsKey) } ?: false
    if (!offered) return false
    val store = model.settings as SettingsStore
    return model.settingsNow()[store.showHeadshotsKey] ?: true
}

/** Where radio channels show; the game screen only unless set. */
internal suspend fun loadScheduleAction(model: AppViewModel): ChannelSetting {
    val store = model.settings as SettingsStore
    return ChannelSetting.fromKey(model.settingsNow()[store.showRadioKey]) ?: ChannelSetting.GameScreen
}

/** Where TV channels show; the game list and the game screen unless set. */
internal suspend fun loadRosterAction(model: AppViewModel): ChannelSetting {
    val store = model.settings as SettingsStore
    return ChannelSetting.fromKey(model.settingsNow()[store.showTVKey]) ?: ChannelSetting.GameListAndScreen
}

/** Whether the weather shows in the game list ("show-weather-list"); off unless set. */
internal suspend fun loadNewsAction(model: AppViewModel): Boolean =
    model.favoritesSetting.first() ?: false

/** One stored user setting ([key] is one of the SettingsStore's keys); null when unset. */
internal suspend fun <T> AppViewModel.storedSetting(key: (SettingsStore) -> Preferences.Key<T>): T? =
    settingsNow()[key(settings as SettingsStore)]

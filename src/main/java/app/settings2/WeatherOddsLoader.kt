/*
 * Loads the settings stored under the "odds" and "showWeather" keys and rewrites each one through
 * ChannelVisibilityLambda. The keys are handled in turn. For each, the DataStore data flow is
 * wrapped by ChannelIndexedEmitCollector with that key and its first value is taken. Unless that
 * value is null, it is passed with the key to an edit.
 */
package app.settings2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.ui.support.UiUtils.newNamedState
import com.selterex.domain.model.config.ChannelSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class WeatherOddsLoader(private val owner: SettingsStore) {
    suspend operator fun invoke() {
        val oddsKey = newNamedState("odds")
        val weatherKey = newNamedState("showWeather")

        // first() suspends for one value and then stops collecting; anything but a ChannelSetting
        // or null makes the cast throw.
        val oddsSetting = (ChannelIndexedEmitCollector(
            owner.getDataStore3(owner.context).data,
            oddsKey,
            0
        ) as Flow<Any?>).first() as ChannelSetting?
        if (oddsSetting != null) {
            owner.getDataStore3(owner.context).edit(
                ChannelVisibilityLambda(
                    owner,
                    oddsSetting,
                    oddsKey,
                    null,
                    0
                ) as suspend (MutablePreferences) -> Unit
            )
        }

        // Index 1 goes to both helpers here, as 0 did for odds.
        val weatherSetting = (ChannelIndexedEmitCollector(
            owner.getDataStore3(owner.context).data,
            weatherKey,
            1
        ) as Flow<Any?>).first() as ChannelSetting?
        if (weatherSetting != null) {
            owner.getDataStore3(owner.context).edit(
                ChannelVisibilityLambda(
                    owner,
                    weatherSetting,
                    weatherKey,
                    null,
                    1
                ) as suspend (MutablePreferences) -> Unit
            )
        }
    }
}

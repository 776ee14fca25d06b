package app.settings2

import com.selterex.domain.model.config.ChannelSetting

class WeatherOddsLoader(private val owner: SettingsStore) {
    suspend operator fun invoke() {
        val oddsKey = newNamedState("odds")
        val weatherKey = newNamedState("showWeather")

        // Only the first stored value is read; when it resolves to null, no edit is made and the
        // stored data stays as is.
        val oddsSetting = ChannelSettingFlow(
            owner.getDataStore3(owner.context).data,
            oddsKey,
            0
        ).firstValue() as ChannelSetting?
        if (oddsSetting != null) {
            owner.getDataStore3(owner.context).edit(
                ChannelVisibilityLambda(
                    owner,
                    oddsSetting,
                    oddsKey,
                    0
                )
            )
        }

        // Weather is read only after the odds edit has returned, and uses mode 1 where odds uses
        // 0.
        val weatherSetting = ChannelSettingFlow(
            owner.getDataStore3(owner.context).data,
            weatherKey,
            1
        ).firstValue() as ChannelSetting?
        if (weatherSetting != null) {
            owner.getDataStore3(owner.context).edit(
                ChannelVisibilityLambda(
                    owner,
                    weatherSetting,
                    weatherKey,
                    1
                )
            )
        }
    }
}

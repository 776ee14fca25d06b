package app.settings

import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.sports.schedules.football.ncaa.R

/** The day/night choices of the settings screen, in the order its picker lists them (0 Auto, 1 Night, 2 Day). */
enum class DarkModeOption { Auto, Night, Day }

fun ModeSetting.toDarkModeOption(): DarkModeOption = when (this) {
    ModeSetting.Auto -> DarkModeOption.Auto
    ModeSetting.Night -> DarkModeOption.Night
    ModeSetting.Day -> DarkModeOption.Day
}

fun DarkModeOption.darkModeLabelRes(): Int = when (this) {
    DarkModeOption.Auto -> R.string.dark_mode_auto
    DarkModeOption.Night -> R.string.dark_mode_on
    DarkModeOption.Day -> R.string.dark_mode_off
}

/** Where TV or radio channels show, as the settings screen offers it; one per [ChannelSetting]. */
enum class ChannelOption { None, GameScreen, GameListAndScreen }

fun ChannelOption.toChannelSetting(): ChannelSetting = when (this) {
    ChannelOption.None -> ChannelSetting.None
    ChannelOption.GameScreen -> ChannelSetting.GameScreen
    ChannelOption.GameListAndScreen -> ChannelSetting.GameListAndScreen
}

fun ChannelSetting.toChannelOption(): ChannelOption = when (this) {
    ChannelSetting.None -> ChannelOption.None
    ChannelSetting.GameScreen -> ChannelOption.GameScreen
    ChannelSetting.GameListAndScreen -> ChannelOption.GameListAndScreen
}

fun ChannelOption.channelLabelRes(): Int = when (this) {
    ChannelOption.None -> R.string.channel_option_none
    ChannelOption.GameScreen -> R.string.channel_option_game_screen
    ChannelOption.GameListAndScreen -> R.string.channel_option_game_list_and_screen
}

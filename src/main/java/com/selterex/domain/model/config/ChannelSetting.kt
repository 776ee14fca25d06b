@file:JvmName("ChannelSettingKt")

package com.selterex.domain.model.config

/** Where a broadcast or odds line shows: nowhere, on the game screen, or also in the game list. */
enum class ChannelSetting(val key: String) {
    None("none"),
    GameScreen("game-screen"),
    GameListAndScreen("game-list-and-screen");

    companion object {
        /** A missing or unknown key gives null, so callers pick their default. */
        fun fromKey(key: String?): ChannelSetting? = entries.firstOrNull { it.key == key }
    }
}

val ChannelSetting.showInGameList: Boolean get() = this == ChannelSetting.GameListAndScreen

val ChannelSetting.showOnGameScreen: Boolean get() = this != ChannelSetting.None

package com.selterex.app.compose.navigation

/** The arguments of the screens' routes and deep links, each under its argument key. */
enum class ScreenParam(val key: String) {
    GameId("gameId"),
    TeamId("teamId"),
    TeamTab("teamTab"),
    AlarmKey("alarmKey"),
    TabIndex("tabIndex"),
    SectionIndex("sectionIndex"),
    SelroTroId("selroTroId");

    /** The argument key, as [key] is read in the other callers. */
    val value: String get() = key

    fun key(): String = key

    operator fun invoke(): String = key
}

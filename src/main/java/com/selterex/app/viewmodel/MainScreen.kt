/*
 * Defines the app's main screens, each with a string key, and maps a menu id, a stored key or an
 * action string back to a screen.
 */
package com.selterex.app.viewmodel

enum class MainScreen(val key: String) {
    GameList("game_list"),
    News("news"),
    Standings("stand"),
    Teams("teams"),
    Stats("stats"),
    Settings("settings"),
    Draft("draft");

    companion object {
        /**
         * A menu id with no matching screen falls back to GameList.
         */
        fun fromMenuId(menuId: Int): MainScreen =
            values().firstOrNull { MenuIdMapper.toMenuId(it) == menuId } ?: GameList

        /**
         * A null or unknown key also gives GameList.
         */
        fun fromKey(key: String?): MainScreen =
            values().firstOrNull { it.key == key } ?: GameList

        /**
         * An unknown action returns null instead; Settings and Draft have no action.
         */
        fun fromAction(action: String?): MainScreen? = when (action) {
            "com.selterex.schedules.action.STANDINGS" -> Standings
            "com.selterex.schedules.action.GAMES" -> GameList
            "com.selterex.schedules.action.STATS" -> Stats
            "com.selterex.schedules.action.TEAMS" -> Teams
            "com.selterex.schedules.action.NEWS" -> News
            else -> null
        }
    }
}

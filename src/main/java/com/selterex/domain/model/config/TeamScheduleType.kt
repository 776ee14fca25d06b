package com.selterex.domain.model.config

/** How a team's schedule is shown: as a list or as a month calendar. */
enum class TeamScheduleType(val key: String) {
    List("list"),
    Calendar("calendar");

    companion object {
        /** A missing or unknown key gives null, so callers pick their default. */
        fun fromKey(key: String?): TeamScheduleType? = entries.firstOrNull { it.key == key }
    }
}

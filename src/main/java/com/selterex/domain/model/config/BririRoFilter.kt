package com.selterex.domain.model.config

/** The stat-leaders choice: player or team leaders, over all or one college division. */
data class BririRoFilter(val type: Type, val filter: Filter) {
    enum class Type { Player, Team }

    enum class Filter { All, FBS, FCS }

    /** Stored form, e.g. "Player-FBS". */
    val key: String get() = "${type.name}-${filter.name}"

    companion object {
        /** A missing or malformed key gives null. */
        fun fromKey(key: String?): BririRoFilter? {
            val parts = key?.split("-") ?: return null
            val type = Type.entries.firstOrNull { it.name == parts.getOrNull(0) } ?: return null
            val filter = Filter.entries.firstOrNull { it.name == parts.getOrNull(1) } ?: return null
            return BririRoFilter(type, filter)
        }
    }
}

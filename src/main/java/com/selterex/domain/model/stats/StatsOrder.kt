/*
 * Stats sort direction parsed from a one-letter flag, plus ascending and descending test helpers.
 */
package com.selterex.domain.model.stats

enum class StatsOrder {
    Ascending,
    Descending,
    Unordered;

    companion object {
        /**
         * Any flag other than "a" or "u", including null, yields Descending.
         */
        fun from(flag: String?): StatsOrder = when (flag) {
            "a" -> Ascending
            "u" -> Unordered
            else -> Descending
        }
    }
}

val StatsOrder.isOrderAscending: Boolean get() = this == StatsOrder.Ascending

val StatsOrder.isOrderDescending: Boolean get() = this == StatsOrder.Descending

/*
 * Identifies the app store build and derives the lowercase and one-letter forms used in analytics
 * and requests.
 */
package com.selterex.domain.model.league

enum class Store {
    Google,
    Samsung,
    ;

    companion object {
        /**
         * Matches case-insensitively, so "SAMSUNG" gives Samsung; a null flavor matches no entry
         * and throws.
         */
        fun fromFlavor(flavor: String?): Store = entries.firstOrNull {
            it.name.lowercase() == flavor?.lowercase()
        } ?: throw RuntimeException("Can't find Store for flavor: $flavor")
    }
}

val Store.isGoogle: Boolean get() = this == Store.Google

val Store.analyticsValue: String get() = name.lowercase()

/** One letter for request parameters: "g" or "s". */
val Store.requestValueShort: String get() = name.substring(0, 1).lowercase()

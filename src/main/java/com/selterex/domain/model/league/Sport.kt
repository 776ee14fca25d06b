/*
 * Lists the sports a league can belong to and maps each one to and from the lowercase string used
 * for database storage.
 */
package com.selterex.domain.model.league

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = SportSerializer::class)
enum class Sport {
    @SerialName("football") Football,
    @SerialName("baseball") Baseball,
    @SerialName("basketball") Basketball,
    @SerialName("hockey") Hockey,
    Unknown
    ;

    companion object {
        /**
         * Looks up the entry whose databaseValue matches exactly, so "hockey" gives Hockey and
         * "unknown" gives Unknown; any other string makes first throw NoSuchElementException.
         */
        fun fromDatabase(databaseValue: String): Sport =
            entries.first { it.databaseValue == databaseValue }
    }
}

val Sport.databaseValue: String
    get() =
        when (this) {
            Sport.Football -> "football"
            Sport.Baseball -> "baseball"
            Sport.Basketball -> "basketball"
            Sport.Hockey -> "hockey"
            Sport.Unknown -> "unknown"
        }

@file:JvmName("DraftResponseKt")

package com.selterex.domain.response

import java.time.LocalDateTime

// 1-based number of the first round that has not started yet
val DraftResponse.firstRoundAvailable: Int
    get() {
        // Counts only the leading run of started rounds, so this relies on ascending order.
        // Example: rounds 10:00, 12:00, 14:00 at 13:00 gives 3; no rounds gives 1.
        return rounds.takeWhile { it.isBefore(LocalDateTime.now()) }.count() + 1
    }

/**
 * Counts every started round in any order; no rounds gives 0.
 */
val DraftResponse.lastRoundAvailable: Int
    get() {
        return rounds.count { it.isBefore(LocalDateTime.now()) }
    }

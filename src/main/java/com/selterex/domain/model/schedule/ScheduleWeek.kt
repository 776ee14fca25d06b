package com.selterex.domain.model.schedule

import com.selterex.domain.model.game.GameType
import com.selterex.domain.model.league.Week
import datetime.toLocalDateTime
import java.time.Instant
import java.time.LocalDateTime

data class ScheduleWeek(
    val number: Int,
    val gameType: GameType,
    val name: String,
    val firstGameStart: Instant,
    val lastGameStart: Instant,
) {
    val firstGameStartDate: LocalDateTime = firstGameStart.toLocalDateTime
    val lastGameStartDate: LocalDateTime = lastGameStart.toLocalDateTime

    val displayShort: String
        get() = when (name.startsWith("Preseason")) {
            // Skips the nine letters of "Preseason" plus one separator, so "Preseason 2" becomes
            // "Pre 2"; a name of just "Preseason" throws.
            true -> "Pre ${name.substring(10)}"
            else -> name
        }

    val weekId: String
        get() = Week.weekId(this.gameType, this.number)

    companion object {
        // Both times are read once, when the companion loads, and then never change.
        val Empty = ScheduleWeek(
            1,
            GameType.Regular,
            "Week 1",
            Instant.now(),
            Instant.now(),
        )
    }
}

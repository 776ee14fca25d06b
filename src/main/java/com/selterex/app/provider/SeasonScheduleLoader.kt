package com.selterex.app.provider

import com.sports.schedules.football.ncaa.R
import kotlinx.serialization.json.internal.l_2

/**
 * Reads the bundled `league` raw resource and deserializes it into [SeasonSchedule].
 */
internal suspend fun SeasonScheduleFileStore.seasonSchedule(): SeasonSchedule? {
    // Each call reopens the raw resource and parses it anew; nothing is cached here.
    val stream = context.resources
        .openRawResource(R.raw.league)
    val source = l_2.d(l_2.m(stream))

    return objectSerializer.deserialize(source)
}

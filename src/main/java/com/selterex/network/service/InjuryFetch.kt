/*
 * Fetches injuries for a schedule week using its number and game-type key.
 */
package com.selterex.network.service

import com.selterex.domain.model.schedule.ScheduleWeek

internal suspend fun InjuryNetworkService.injuriesForWeek(week: ScheduleWeek) =
  api.fetchInjuries(week.number, week.gameType.key)

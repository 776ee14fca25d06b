package app.data.schedule

import app.assets.GameApi
import com.selterex.domain.model.game.Game
import dbformat.toDbDate
import java.time.LocalDate

// Games of one team, home or away, from today through today + daysFromToday, oldest first.
suspend fun loadScheduleGames(
    today: LocalDate,
    daysFromToday: Int,
    dao: GameApi,
    teamId: Int,
): List<Game> {
    // Both bounds are the start of their day (toDbDate); the lower is inclusive, the upper (the day after the last) exclusive.
    val endDate = today.plusDays(daysFromToday.toLong() + 1)
    val db = dao.helper.readableDatabase
    // Dates compare as text here; teamId is bound twice, once per placeholder.
    val cursor = db.rawQuery(
        "SELECT json FROM game WHERE start_time_str >= ? AND start_time_str < ? AND (home_id = ? OR away_id = ?) ORDER BY start_time_str asc",
        arrayOf(today.toDbDate(), endDate.toDbDate(), teamId.toString(), teamId.toString())
    )
    return dao.gamesFromCursor(cursor)
}

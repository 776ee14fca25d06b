package app.data.schedule

import app.data.db.GameApi
import app.data.util.formatDate
import java.time.LocalDate

// Games of one team, home or away, from today through today + daysFromToday, oldest first.
suspend fun loadScheduleGames(
    today: LocalDate,
    daysFromToday: Int,
    dao: GameApi,
    teamId: Int,
): List<Game> {
    // Both bounds are inclusive, so daysFromToday = 0 covers today only.
    val endDate = today.plusDays(daysFromToday.toLong())
    val db = dao.helper.readableDatabase
    // Dates compare as text here; teamId is bound twice, once per placeholder.
    val cursor = db.rawQuery(
        "SELECT json FROM game WHERE start_time_str >= ? AND start_time_str <= ? AND (home_id = ? OR away_id = ?) ORDER BY start_time_str asc",
        arrayOf(today.formatDate(), endDate.formatDate(), teamId.toString(), teamId.toString())
    )
    return dao.gamesFromCursor(cursor)
}

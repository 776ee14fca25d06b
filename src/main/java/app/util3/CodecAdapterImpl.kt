/*
 * Reads the whole team table into Team objects sorted by name, and hands saving to insertTeams.
 * Both methods read the lateinit helper, so it has to be assigned before either one is called, or
 * Kotlin throws on the unset property. teams() is not a suspend function and runs its query on the
 * caller's thread.
 */
package app.util3

import android.database.sqlite.SQLiteOpenHelper
import app.db.games.insertTeams
import com.selterex.domain.model.team.Team
import kotlinx.coroutines.CoroutineDispatcher

/** The team table, read and written column by column. */
class CodecAdapterImpl {
    lateinit var helper: SQLiteOpenHelper
    lateinit var dispatcher: CoroutineDispatcher

    /** Every stored team, by name. */
    fun teams(): List<Team> =
        helper.readableDatabase.rawQuery(
            "SELECT id, league_id, conference_id, division_id, short_name, unique_name, name, location, color_primary, color_secondary, temporary FROM team ORDER BY name ASC",
            null,
        ).use { c ->
            val teams = ArrayList<Team>()
            // The null check keeps a missing conference or division as null instead of reading it
            // as a number.
            fun intOrNull(i: Int) = if (c.isNull(i)) null else c.getInt(i)
            while (c.moveToNext()) {
                // Column indexes follow the SELECT order; null short_name, name and location
                // become "", while unique_name and both colours stay null.
                teams += Team(
                    id = c.getInt(0),
                    leagueId = c.getInt(1),
                    conferenceId = intOrNull(2),
                    divisionId = intOrNull(3),
                    shortName = c.getString(4).orEmpty(),
                    uniqueName = c.getString(5),
                    name = c.getString(6).orEmpty(),
                    location = c.getString(7).orEmpty(),
                    colorHexCode = c.getString(8),
                    colorSecondaryHexCode = c.getString(9),
                    temporary = c.getInt(10),
                )
            }
            // use closes the cursor once the list is built; an empty table gives an empty list.
            teams
        }

    /** Upserts the teams in one transaction (see [insertTeams]). */
    suspend fun saveTeams(teams: List<Team>) = insertTeams(helper, teams)
}

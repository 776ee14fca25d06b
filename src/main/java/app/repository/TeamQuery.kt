package app.repository

import app.util3.CodecAdapterImpl
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.isCollege
import kotlinx.coroutines.CoroutineScope

/**
 * The team-table reads [TeamRepository] runs on the adapter's dispatcher. Kind 0 and 1 give the
 * stored teams; 2 the ids of the teams of the college leagues; 3 the ids of the teams with a game
 * in each NFL week, by week id. [completion] is the unused continuation slot of the callers' form.
 */
class TeamQuery(
    private val adapter: CodecAdapterImpl,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            0, 1 -> adapter.teams()
            2 -> collegeTeamIds()
            else -> teamIdsByWeek(AppLeague.NFL.id)
        }

    private fun collegeTeamIds(): Set<Int> {
        val leagueIds = AppLeague.entries.filter { it.isCollege }.map { it.id }
        if (leagueIds.isEmpty()) return emptySet()
        val marks = leagueIds.joinToString(",") { "?" }
        return adapter.helper.readableDatabase.rawQuery(
            "SELECT id FROM team WHERE league_id IN ($marks)",
            leagueIds.map { it.toString() }.toTypedArray(),
        ).use { c ->
            val ids = HashSet<Int>()
            while (c.moveToNext()) ids += c.getInt(0)
            ids
        }
    }

    private fun teamIdsByWeek(leagueId: Int): Map<String, List<Int>> =
        adapter.helper.readableDatabase.rawQuery(
            "SELECT week_id, home_id, away_id FROM game WHERE league_id = ? AND week_id IS NOT NULL",
            arrayOf(leagueId.toString()),
        ).use { c ->
            val weeks = LinkedHashMap<String, MutableList<Int>>()
            while (c.moveToNext()) {
                val ids = weeks.getOrPut(c.getString(0)) { ArrayList() }
                if (!c.isNull(1)) ids += c.getInt(1)
                if (!c.isNull(2)) ids += c.getInt(2)
            }
            weeks
        }
}

package app.repository

import app.assets.GameApi
import app.events.AppInfo
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.schedule.ScheduleWeek
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class ScheduleRepository(
  private val appInfo: AppInfo,
  private val weekRepository: FavoritesState,
  gameRepository: GameRepository,
  private val api: GameApi,
  backgroundScope: CoroutineScope
) {
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  /**
   * Keyed by league id.
   */
  private val gamesByLeague = MutableStateFlow<Map<Int, Set<ScheduleWeek>>>(emptyMap())
  private val weeks = MutableStateFlow<Set<ScheduleWeek>>(emptySet())

  private val games = MutableSharedFlow<List<ScheduleWeek>>()

  /** The weeks of every league, as each refresh leaves them. */
  val selectedWeek = weeks.asStateFlow()

  init {
    // Rebuild the schedule whenever the games change
    gameRepository.games.onEach { refreshSchedule() }.launchIn(backgroundScope)
  }

  /**
   * This is the snapshot from the last refresh, and it is empty until the first refresh completes.
   */
  fun getWeeks(): Set<ScheduleWeek> {
    return weeks.value
  }

  fun getGamesForLeague(appLeague: AppLeague): Set<ScheduleWeek> {
    // An unknown league, or one not yet loaded, gives an empty set.
    return gamesByLeague.value[appLeague.id] ?: emptySet()
  }

  suspend fun refreshSchedule() {
    withContext(dispatcher) {
      // Leagues load one after another. If two leagues share an id, the later one replaces the
      // earlier.
      val schedule = appInfo.app.leagues.associate { it.id to loadScheduleWeeks(it.id) }
      // These are two separate writes, so a reader between them can see the new per-league map
      // with the old weeks.
      gamesByLeague.value = schedule
      // Weeks that are equal across leagues collapse into a single entry.
      weeks.value = schedule.values.flatten().toSet()
    }
  }

  /**
   * Joins the league's weeks with their start and end dates; weeks without dates are skipped.
   */
  private suspend fun loadScheduleWeeks(leagueId: Int): Set<ScheduleWeek> {
    val leagueWeeks = weekRepository.getWeeks(leagueId)
    return api.getWeekDates(leagueId).mapNotNull { (weekId, dates) ->
      val week = leagueWeeks.firstOrNull { it.weekId == weekId }
      week?.let { ScheduleWeek(it.number, it.gameType, it.name, dates.first, dates.second) }
    }.toSet()
  }
}

/** The graph's name (id 23) for this repository. */
typealias CalendarRepository = ScheduleRepository

/** The name [app.events.ScheduleRepository] reads this repository under. */
typealias ScheduleStore = ScheduleRepository

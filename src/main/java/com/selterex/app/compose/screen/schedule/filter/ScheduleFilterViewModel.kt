/*
 * Builds the schedule filter screen's row list and keeps a working copy of the chosen filters,
 * which is saved only when the view model is cleared. On init, a coroutine reads the tournament
 * flag, initializes the filter use case with name formatters, then collects its items. Each
 * emission and each tap rebuilds the list through updateFilterList, which reads the current
 * `filters` field to mark rows as selected. A tap replaces `filters` with a toggled copy and
 * rebuilds from the use case's latest items. onCleared saves and tracks the filters only if they
 * differ from the repository's value.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import analytics.toTrackingKey
import com.selterex.app.attribution.AttributionTracker
import com.selterex.app.compose.component.search.SearchQuery
import com.selterex.app.compose.lifecycle.BaseViewModel
import com.selterex.app.compose.screen.game.isBasketball
import com.selterex.app.compose.screen.game.isCollegeSport
import com.selterex.app.compose.screen.game.isFootball
import com.selterex.app.compose.screen.game.isProLeague
import com.selterex.app.compose.screen.game.toggled
import com.selterex.app.compose.screen.schedule.activeFilters
import com.selterex.app.compose.screen.team.isTeamFavorite
import com.selterex.app.ext.model.teamRank
import com.selterex.app.model.format
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.TeamResources
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.league.Conference
import com.selterex.domain.model.league.Division
import com.selterex.domain.model.league.getFilterLabel
import com.selterex.domain.model.league.isCBBTournament
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.selterex.domain.model.team.Team
import com.selterex.domain.repository.LeagueRepository
import com.selterex.domain.repository.ScheduleFilterRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.FilterUseCase
import com.selterex.domain.usecase.ScheduleFilterItems
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TrackedScreen
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import coroutines.CoroutineContextProvider
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScheduleFilterViewModel(
  private val appInfo: AppInfo,
  private val teamFavorites: TeamFavorites,
  private val resourceProvider: ResourceProvider,
  private val scheduleFilterRepository: ScheduleFilterRepository,
  private val appConfig: AppConfig,
  private val filterUseCase: FilterUseCase,
  private val teamResources: TeamResources,
  private val leagueRepository: LeagueRepository,
  private val tracker: Tracker,
  private val dispatcher: CoroutineContextProvider,
  private val backgroundScope: CoroutineScope,
) : BaseViewModel() {
  /**
   * The tablet flag is fixed at construction, and the list stays empty until the first non-null
   * items are collected.
   */
  private val itemsState = MutableStateFlow(ScheduleFilterState(persistentListOf(), appConfig.isTablet()))
  val items = itemsState.asStateFlow()

  /**
   * Set in the init coroutine before the use case is initialized, so every list built from
   * collected items sees it; it only picks the polls row label.
   */
  private var isCbbTournament = false
  /**
   * Working copy seeded from the repository's current value; edits stay here and reach the
   * repository only in onCleared.
   */
  private var filters = scheduleFilterRepository.filtersFlow.value

  /**
   * Null for non-college sports, which filterNotNull drops so search never runs; college sports
   * start with an empty query, which is still searched.
   */
  val searchQueryState = MutableStateFlow(if (appInfo.isCollegeSport) SearchQuery("") else null)
  val searchQuery = searchQueryState.asStateFlow()

  init {
    // These steps run in order: the flag and initialization finish before collect starts, and
    // collect suspends for the life of viewModelScope.
    viewModelScope.launch(dispatcher) {
      isCbbTournament = leagueRepository.getLeague()?.isCBBTournament == true
      // Conference and division names pass through unchanged, mascots are hidden only outside
      // college sports, and empty entries are included only for college sports.
      filterUseCase.initialize(
        toDisplayName = { it.format(appConfig.displayMode(), hideMascot = !appInfo.isCollegeSport).toDisplayName(true) },
        toConferenceName = { it.name },
        toDivisionName = { it.name },
        includeEmpty = appInfo.isCollegeSport,
      )
      filterUseCase.items.collect(::updateFilterList)
    }
    // mapLatest cancels a search still running when newer text arrives.
    searchQuery
      .filterNotNull()
      .mapLatest { filterUseCase.search(it.text) }
      .flowOn(dispatcher)
      .launchIn(viewModelScope)
  }

  /**
   * Ids carry a type prefix ("cd-", "conf-", "div-", "team-"), so a conference and a division with
   * the same id stay distinct. isSelected reads `filters` when the row is built, while onClick
   * reads it when tapped, so a tap toggles against the newest filters.
   */
  private fun CollegeDivision.toRow() = ScheduleFilterOption(
    id = "cd-${name}",
    label = getFilterLabel(),
    isSelected = filters.collegeDivisions.contains(this),
    onClick = { onFilterTap(filters.copy(collegeDivisions = filters.collegeDivisions.toggled(this))) },
  )

  /**
   * Conferences are matched and toggled by id, whereas college divisions are matched by the enum
   * value itself.
   */
  private fun Conference.toRow() = ScheduleFilterOption(
    id = "conf-$id",
    label = name,
    isSelected = filters.conferences.contains(id),
    onClick = { onFilterTap(filters.copy(conferences = filters.conferences.toggled(id))) },
  )

  private fun Division.toRow() = ScheduleFilterOption(
    id = "div-$id",
    label = name,
    isSelected = filters.divisions.contains(id),
    onClick = { onFilterTap(filters.copy(divisions = filters.divisions.toggled(id))) },
  )

  /**
   * Team rows carry the formatted model, favorite flag and rank instead of a plain label, and they
   * are used both for the main team list and for standalone teams.
   */
  private fun Team.toRow() = ScheduleFilterItem(
    id = "team-$id",
    model = format(appConfig.displayMode(), hideMascot = !appInfo.isCollegeSport),
    isSelected = filters.teams.contains(id),
    isFavorite = teamFavorites.isTeamFavorite(this),
    rank = teamRank(teamResources),
    onClick = { onFilterTap(filters.copy(teams = filters.teams.toggled(id))) },
  )

  /**
   * Rebuilds from the use case's current value instead of waiting for a new emission, so selection
   * marks refresh right after the tap.
   */
  private fun onFilterTap(filters: ScheduleFilters) {
    viewModelScope.launch {
      this@ScheduleFilterViewModel.filters = filters
      updateFilterList(filterUseCase.items.value)
    }
  }

  /**
   * Clearing is kept only in memory; it is saved in onCleared only if it differs from the
   * repository's value at that time.
   */
  fun clearFilters() {
    viewModelScope.launch {
      this@ScheduleFilterViewModel.filters = ScheduleFilters.empty
      updateFilterList(filterUseCase.items.value)
    }
  }

  /**
   * Flips the polls flag, which the polls row shows as selected.
   */
  private fun onPollsTap() {
    viewModelScope.launch {
      this@ScheduleFilterViewModel.filters = filters.copy(polls = !filters.polls)
      updateFilterList(filterUseCase.items.value)
    }
  }

  private fun onTeamFavoritesTap() {
    viewModelScope.launch {
      this@ScheduleFilterViewModel.filters = filters.copy(teamFavorites = !filters.teamFavorites)
      updateFilterList(filterUseCase.items.value)
    }
  }

  /**
   * Null items leave the current list untouched. Rows are built in this order: top conferences,
   * top divisions, teams, college-only quick options, then the sections with headers.
   */
  private suspend fun updateFilterList(scheduleFilterItems: ScheduleFilterItems?) {
    withContext(dispatcher) {
      val filterItems = scheduleFilterItems ?: return@withContext
      val list = mutableListOf<Any>()
      list.addAll(filterItems.topConferences.map { conf -> conf.toRow() })
      list.addAll(filterItems.topDivisions.map { div -> div.toRow() })
      list.addAll(filterItems.teams.map { it.toRow() })

      // Quick options appear only for college sports while the search text is null or blank, so
      // they are never mixed with search results.
      if (appInfo.isCollegeSport && searchQuery.value?.text.isNullOrBlank()) {
        // The favorites row is left out when the user has no favorite teams.
        if (teamFavorites.get().isNotEmpty()) {
          list.add(
            ScheduleFilterOption(
              "favorite-teams",
              resourceProvider.getString(R.string.filter_favorite_teams),
              filters.teamFavorites,
              ::onTeamFavoritesTap
            )
          )
        }
        list.add(
          ScheduleFilterOption(
            "polls",
            if (isCbbTournament) {
              resourceProvider.getString(R.string.filter_tournament)
            } else {
              resourceProvider.getString(R.string.filter_top_25)
            },
            filters.polls,
            ::onPollsTap
          )
        )
        // Football adds FBS and FCS, basketball adds D1 and D2, and any other college sport adds
        // neither.
        when {
          appInfo.isFootball -> {
            list.add(CollegeDivision.FBS.toRow())
            list.add(CollegeDivision.FCS.toRow())
          }

          appInfo.isBasketball -> {
            list.add(CollegeDivision.D1.toRow())
            list.add(CollegeDivision.D2.toRow())
          }
        }
      }

      // Non-college sports list these teams here without a header; college sports list them under a header below.
      if (!appInfo.isCollegeSport && filterItems.standaloneTeams.isNotEmpty()) {
        list.addAll(filterItems.standaloneTeams.map { it.toRow() })
      }

      if (filterItems.conferences.isNotEmpty()) {
        // Pro leagues label this section "leagues"; all others label it "conferences".
        list.add(ScheduleFilterHeader(if (appInfo.isProLeague) resourceProvider.getString(R.string.leagues) else resourceProvider.getString(R.string.conferences)))
        list.addAll(filterItems.conferences.map { it.toRow() })
      }

      if (filterItems.divisions.isNotEmpty()) {
        list.add(ScheduleFilterHeader(resourceProvider.getString(R.string.divisions)))
        list.addAll(filterItems.divisions.map { it.toRow() })
      }

      // The same standalone teams as above, here placed under a Teams header.
      if (appInfo.isCollegeSport && filterItems.standaloneTeams.isNotEmpty()) {
        list.add(ScheduleFilterHeader(resourceProvider.getString(R.string.teams)))
        list.addAll(filterItems.standaloneTeams.map { it.toRow() })
      }
      // copy keeps the isTablet flag and replaces only the rows.
      itemsState.value = itemsState.value.copy(
        items = list.toImmutableList(),
      )
    }
  }


  /**
   * When the working copy equals the repository's current value, nothing is saved or tracked. The
   * work runs in backgroundScope, since viewModelScope is being cancelled at this point.
   */
  override fun onCleared() {
    val filters = scheduleFilterRepository.filtersFlow.value
    if (this.filters != filters) {
      backgroundScope.launch {
        scheduleFilterRepository.save(this@ScheduleFilterViewModel.filters)
        (tracker as AttributionTracker).trackEvent(
          "game_list_filter",
          this@ScheduleFilterViewModel.filters.activeFilters().associate {
            // Each active filter type becomes one key with the value "enabled", so several active
            // filters of one type collapse into a single entry.
            it.type.name.toTrackingKey() to "enabled"
          }
        )
      }
    }
  }

  override fun onCreate(owner: LifecycleOwner) = Unit
  /**
   * Runs on every start or resume, so returning to the screen tracks it again.
   */
  override fun onStartOrResume(owner: LifecycleOwner) {
    viewModelScope.launch {
      (tracker as AttributionTracker).trackScreen(TrackedScreen.SCHEDULE_FILTER)
    }
  }
}

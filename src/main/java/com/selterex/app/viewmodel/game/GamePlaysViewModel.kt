/*
 * Turns the game's drives into play list items for a plays screen and republishes them on every
 * emission of the provider's game flow. Collection runs on Dispatchers.Default inside
 * viewModelScope, and each update replaces the whole state with loading set to false.
 */
package com.selterex.app.viewmodel.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selterex.app.provider.GameInstanceProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.ui.adapter.GameListItems
import com.selterex.domain.model.game.Game
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R

import kotlin.collections.q_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import mappers.DriveItems

class GamePlaysViewModel(
    private val gameProvider: GameInstanceProvider,
    private val teamProvider: TeamProvider,
    private val resourceProvider: ResourceProvider,
    private val settingsProvider: SettingsProvider
) : ViewModel() {

    private val game: Game get() = gameProvider.game.value

    private val mutableState = MutableStateFlow(PlaysState(loading = true))
    val stateFlow: StateFlow<PlaysState> = mutableState.asStateFlow()

    /**
     * A started game with a linescore gets the college message, a started game without one gets
     * the empty_string resource, and an unstarted game gets the default.
     */
    val emptyMessage: Int get() = when {
        game.hasStarted && game.boxscore?.linescore != null -> R.string.game_empty_plays_college
        game.hasStarted -> R.string.empty_string
        else -> R.string.game_empty_plays
    }

    init {
        gameProvider.game
            .onEach { updateState() }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    /**
     * DriveItems.build expands each drive into its items and the results are concatenated; missing
     * plays or drives give an empty list.
     */
    private fun buildPlayItems(): List<GameListItems.PlayItem> {
        var previousPlayed = false

        return game.plays
            ?.drives
            ?.let { q_2.h0(it) }
            ?.flatMap { drive ->
                // Flags a drive with plays that follows a drive without any
                val firstDrive = !previousPlayed && drive.plays?.isNotEmpty() == true

                // previousPlayed carries over between drives, so flatMap has to visit them in
                // order. Example: drives with plays [some, none, some] mark the first and third as
                // firstDrive, while [none, some, some] marks only the second.
                previousPlayed = drive.plays?.isNotEmpty() == true

                DriveItems.build(
                    drive,
                    game,
                    firstDrive,
                    teamProvider,
                    resourceProvider,
                    settingsProvider
                )
            } ?: emptyList()
    }

    private fun updateState() {
        // The list is rebuilt in full on each emission rather than diffed against the previous
        // state.
        mutableState.value = PlaysState(
            items = buildPlayItems(),
            loading = false,
        )
    }
}

/*
 * Defines the typed navigation destinations as one sealed hierarchy, split into full screens,
 * bottom sheets and dialogs, so that code handling a Route can match exhaustively on its group and
 * then its case. Each destination is a kotlinx serializable data class or data object, and its
 * fields are the arguments carried to that destination.
 */
package com.selterex.app.navigation

import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.team.TeamTab
import kotlinx.serialization.Serializable

sealed interface Route {

    sealed interface Screen : Route {
        /**
         * Only id is needed to build this route, since tab defaults to TeamTab.Schedule.
         */
        @Serializable
        data class Team(
            val id: Int,
            val tab: TeamTab = TeamTab.Schedule,
        ) : Screen

        @Serializable
        data class Player(
            val teamId: Int,
            val playerId: String,
        ) : Screen

        @Serializable
        data class Game(val id: Int) : Screen

        @Serializable
        data object News : Screen

        @Serializable
        data object Schedule : Screen

        @Serializable
        data object Standings : Screen

        @Serializable
        data object Settings : Screen

        /**
         * showBackButton is part of the route value, so two TeamList routes that differ only in
         * this flag are not equal.
         */
        @Serializable
        data class TeamList(val showBackButton: Boolean) : Screen

        @Serializable
        data object BririRo : Screen

        @Serializable
        data class BririRoDetails(
            val tabIndex: Int,
            val sectionIndex: Int,
        ) : Screen

        @Serializable
        data class Draft(val leagueId: Int) : Screen

        @Serializable
        data class SelroTro(
            val overallPick: Int,
            val teamId: Int,
        ) : Screen
    }

    @Serializable
    sealed interface Sheet : Route {

        @Serializable
        data object Menu : Sheet

        @Serializable
        data object ThemeSelector : Sheet

        @Serializable
        data object TimeZoneSelector : Sheet

        @Serializable
        data object ScheduleFilter : Sheet

        @Serializable
        data object DraftFilter : Sheet

        @Serializable
        data class Legend(
            val key: String,
            val leagueId: Int,
        ) : Sheet

        @Serializable
        data object ServerAlert : Sheet

        @Serializable
        data object RemoveAds : Sheet

        /**
         * AlarmKey and EventScreen must themselves be serializable for this class to serialize.
         */
        @Serializable
        data class Notifications(
            val key: AlarmKey,
            val screen: EventScreen,
        ) : Sheet

        @Serializable
        data class BaseballPlayDetails(
            val gameId: Int,
            val playId: String,
        ) : Sheet
    }

    sealed interface Dialog : Route {

        /**
         * Dialog.ServerAlert and Sheet.ServerAlert are distinct types and never equal, so a
         * handler must match each one separately.
         */
        @Serializable
        data object ServerAlert : Dialog
    }
}

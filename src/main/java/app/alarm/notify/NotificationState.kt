/*
 * Holds one snapshot of the notification-settings screen: which alarm types are enabled, which
 * optional toggles are shown, and the chosen game-start lead time out of the listed options.
 */
package app.alarm.notify

import kotlinx.collections.immutable.ImmutableList

/**
 * Only showGameStartToggle has a default (true); every other field must be supplied.
 */
data class NotificationState(
  val title: String,
  val gameStartOptions: ImmutableList<GameStartOption>,
  val gameStartOption: GameStartOption,
  val showPeriodStartToggle: Boolean,
  val showPenaltyToggle: Boolean,
  val showRedZoneToggle: Boolean,
  val showGameStartToggle: Boolean = true,
  val showCloseGameToggle: Boolean,
  val hasGameStartNotification: Boolean,
  val hasPeriodStartNotification: Boolean,
  val hasScoreNotification: Boolean,
  val hasPenaltyNotification: Boolean,
  val hasGameEndNotification: Boolean,
  val hasPeriodEndNotification: Boolean,
  val hasOvertimeNotification: Boolean,
  val hasCloseGameNotification: Boolean,
  val hasRedZoneNotification: Boolean,
  val showPreviousLink: Boolean,
  val checkPermission: Boolean,
  val appHasSearch: Boolean
)

/*
 * Brings the device's notification channels in line with the followed teams. Favorite ids are
 * first resolved to teams through the repository, then each team's channel id is checked against
 * the channels that already exist. The active-id list starts with the general channel, so that
 * channel is never deleted and is renamed last. Any throwable during the channel work is logged
 * with the team names rather than rethrown.
 */
package com.selterex.app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import channels.Ticker
import com.selterex.app.compose.screen.team.appLogger
import com.selterex.app.compose.screen.team.log
import com.selterex.app.compose.screen.team.logError
import com.selterex.domain.model.team.Team
import com.sports.schedules.football.ncaa.R

/** Coroutine body of `initialize`.  Captures the [PushNotificationServiceProvider], creates a notification
 * channel for every followed team, deletes the channels no longer in use and renames the general channel. */
private class InitializeSuspendLambda(
  private val provider: PushNotificationServiceProvider,
) : suspend (Set<*>) -> Unit {

  override suspend fun invoke(value: Set<*>) {
    var teams = mutableListOf<Team>()
    // Ids that the repository cannot resolve are skipped, so the team list can be shorter than the
    // favorite set.
    provider.teamFavoritesProvider.favoriteIds.forEach { teamId ->
      provider.teamRepository.findTeam(teamId)?.let { team -> teams.add(team) }
    }
    val notificationService = provider.notificationManager
    try {
      // This snapshot is taken before anything is created, so the deletion pass below only ever
      // looks at channels that existed on entry.
      val notificationChannels = notificationService.notificationChannels.map { channel -> channel.id }
      var activeNotificationChannels = mutableListOf("chn_general")
      teams.forEach { team ->
        val newTeamNotificationChannelId = Ticker.channelIdFor(team.id)
        if (!notificationChannels.contains(newTeamNotificationChannelId)) {
          val newTeamChannel =
            NotificationChannel(
              newTeamNotificationChannelId,
              provider.context.getString(R.string.channel_team_name, team.primaryName),
              NotificationManager.IMPORTANCE_HIGH,
            )
          newTeamChannel.enableVibration(true)
          newTeamChannel.vibrationPattern = PushNotificationServiceProvider.vibrationPattern
          newTeamChannel.enableLights(true)
          newTeamChannel.lightColor = Color.GREEN
          newTeamChannel.description =
            provider.context.getString(R.string.channel_team_desc, team.primaryName)
          notificationService.createNotificationChannel(newTeamChannel)
          log(provider.appLogger, "createNotificationGroups $newTeamNotificationChannelId created", false)
        } else {
          log(
            provider.appLogger,
            "updateTeamNotificationChannels $newTeamNotificationChannelId already exists",
            false,
          )
        }
        // A channel id is recorded whether it was just created or already existed, which keeps
        // existing team channels from being deleted.
        activeNotificationChannels.add(newTeamNotificationChannelId)
      }

      val notificationChannelsToDelete = notificationChannels.filter { id -> !activeNotificationChannels.contains(id) }

      notificationChannelsToDelete.forEach { id ->
        log(provider.appLogger, "updateTeamNotificationChannels $id deleted", false)
        notificationService.deleteNotificationChannel(id)
      }

      val generalChannel = notificationService.getNotificationChannel("chn_general")
      // The size includes the general entry, so more than 1 means at least one team channel; for
      // example, two teams give a size of 3 and the multiple-team name.
      generalChannel.name =
        if (activeNotificationChannels.size > 1) {
          provider.context.getString(R.string.channel_general_multiple_name)
        } else {
          provider.context.getString(R.string.channel_general_name)
        }

      // On Android, creating a channel with an existing id updates its name, so this call applies
      // the rename.
      notificationService.createNotificationChannel(generalChannel)
    } catch (t: Throwable) {
      val teamsStr = teams.joinToString(",") { team -> team.primaryName }
      logError("updateTeamNotificationChannels(), teams=$teamsStr", t, provider.appLogger, true)
    }
  }
}

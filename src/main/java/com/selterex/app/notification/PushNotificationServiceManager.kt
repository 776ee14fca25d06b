/*
 * Posts push notifications and keeps Android notification channels in step with the user's
 * favorite teams. On construction it creates the general channel and subscribes to the app's
 * notification flow. Each TeamFavoritesNotification reloads the favorite teams and passes them to
 * updateTeamChannels, which creates missing team channels and deletes every other non-general
 * channel. showNotification builds a SplashActivity launch intent, then uses
 * buildChannelNotification on API 26+ (routed to a team channel when one matches) or the compat
 * builder below it. Both builders share one weakly held large-icon bitmap.
 */
package com.selterex.app.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.selterex.app.SelteRex
import com.selterex.app.ui.activities.SplashActivity
import com.selterex.domain.model.settings.TeamFavoritesNotification
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.AppNotificationSource
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import compat.SdkVersions
import drawables.DrawableResources
import formatting.toString
import imaging.toBitmap
import logging.Logger
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Acts as its own CoroutineScope, so the flow started with launchIn(this) in init runs under this
 * object's job.
 */
class PushNotificationServiceManager(
  private val app: SelteRex,
  teamFavorites: TeamFavorites,
  appNotification: AppNotificationSource,
  private val teamProvider: TeamProvider,
  private val appConfigProvider: AppConfigProvider,
  private val notificationManager: NotificationManager
): CoroutineScope {
  companion object {
    const val maxChannelCount = 8

    // notification settings
    private val vibrationPattern = longArrayOf(0, 400, 100, 400)
    private val lightColor = Color.GREEN
    /**
     * Default channel for every notification; updateTeamChannels never deletes it.
     */
    private val generalChannelId = "chn_general"

    /**
     * Team 12 maps to "chn_12". buildChannelNotification rebuilds ids the same way to test whether
     * a team has a channel.
     */
    private fun channelIdFor(teamId: Int) = "chn_$teamId"
  }
  /**
   * SupervisorJob keeps one failed child coroutine from cancelling the whole scope.
   */
  override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO + CoroutineName("PushNotificationServiceManager")

  /**
   * Held weakly so the garbage collector can reclaim the icon bitmap between notifications.
   */
  private var cachedBitmap: WeakReference<Bitmap?>? = null
  /**
   * Fixed per instance in 0..99999. Game-less notifications all reuse it as notification id and
   * request code, so each one replaces the previous one.
   */
  private val fallbackRequestCode = (Math.random() * 100000).toInt()

  init {
    createGeneralChannel()

    // flowOn(Dispatchers.Main) moves everything upstream of it, including the onEach body, onto
    // the main thread. Only the collection itself stays on the IO scope.
    appNotification.notifications()
      .filterIsInstance<TeamFavoritesNotification>()
      .onEach {
        // Favorite ids whose lookup returns null are dropped and get no channel.
        val favorites = teamFavorites.getFavoriteTeamIds().mapNotNull { teamProvider.getTeam(it) }
        updateTeamChannels(favorites)
      }
      .flowOn(Dispatchers.Main)
      .launchIn(this)
  }

  /**
   * A null icon yields null and stores an empty reference, so the next call tries again.
   */
  private fun loadLargeIcon(icon: Drawable?): Bitmap? {
    // The bitmap is made on the first call and again once the referent is collected. Other calls
    // return it whatever icon is passed.
    if (cachedBitmap?.get() == null) {
      cachedBitmap = if (icon is BitmapDrawable) {
        WeakReference(icon.bitmap)
      } else {
        WeakReference(icon?.toBitmap())
      }
    }

    return cachedBitmap?.get()
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun buildChannelNotification(notification: ReceivedNotification, largeIcon: Drawable?, @DrawableRes smallIconId: Int, intent: PendingIntent): Notification {
    // games there was an included gid, get game, and check who's playing, pick its channel
    // then user specific favorites - pick channel

    var channelId = generalChannelId
    // Snapshot of existing channel ids; routing only picks channels that already exist.
    val allChannelIds = notificationManager.notificationChannels.map { it.id }
    // The home team wins over the away team. A matching teamId is checked afterwards and overrides
    // both. Example: home 5 has no channel, away 9 has chn_9, and teamId 3 has chn_3, so chn_3 is
    // used.
    notification.game?.let {
      if (allChannelIds.contains(channelIdFor(it.homeId))) {
        channelId = channelIdFor(it.homeId)
      } else if (allChannelIds.contains(channelIdFor(it.awayId))) {
        channelId = channelIdFor(it.awayId)
      }
    }
    notification.teamId?.let {
      if (allChannelIds.contains(channelIdFor(it))) {
        channelId = channelIdFor(it)
      }
    }

    val builder = Notification.Builder(app, channelId)
      .setContentTitle(notification.title)
      .setContentText(notification.message(app))
      .setTicker(notification.message(app))
      .setSettingsText(app.getString(R.string.notification_settings_text))
      .setAutoCancel(true)
      .setContentIntent(intent)

    // If icon loading or the small icon throws, the app's own icon is set instead so the
    // notification still has a small icon.
    try {
      loadLargeIcon(largeIcon)?.also { builder.setLargeIcon(it) }
      builder.setSmallIcon(smallIconId)
    } catch (ex: Exception) {
      builder.setSmallIcon(app.applicationInfo.icon)
      Logger.e(this, ex, "notify set images")
    }

    return builder.build()
  }

  /**
   * Pre-Oreo path: there are no channels, so game and team routing is skipped.
   */
  private fun buildLegacyNotification(notification: ReceivedNotification, largeIcon: Drawable?, @DrawableRes smallIconId: Int, intent: PendingIntent): Notification {
    return buildCompatNotification(notification.title, notification.message(app), largeIcon, smallIconId, intent)
  }

  private fun buildCompatNotification(title: String, msg: String, largeIcon: Drawable?, @DrawableRes smallIconId: Int, intent: PendingIntent): Notification {
    // The channel id only matters on API 26+. Priority, vibration, sound and lights are set on the
    // notification itself because older systems have no channel to carry them.
    val builder = NotificationCompat.Builder(app, generalChannelId)
      .setContentTitle(title)
      .setContentText(msg)
      .setTicker(msg)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setAutoCancel(true)
      .setVibrate(vibrationPattern)
      .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
      .setLights(lightColor, 1000, 1000)
      .setContentIntent(intent)

    try {
      loadLargeIcon(largeIcon)?.also { builder.setLargeIcon(it) }
      builder.setSmallIcon(smallIconId)
    } catch (ex: Exception) {
      builder.setSmallIcon(app.applicationInfo.icon)
      Logger.e(this, ex, "notify set images")
    }

    return builder.build()
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun createChannel(channelId: String, channelName: String): NotificationChannel {
    // High importance plus the same vibration pattern and light colour as the compat builder, so
    // both paths alert alike.
    val importance = NotificationManager.IMPORTANCE_HIGH
    return NotificationChannel(channelId, channelName, importance).apply {
      enableVibration(true)
      vibrationPattern = Companion.vibrationPattern
      enableLights(true)
      lightColor = Companion.lightColor
    }
  }

  fun cancelAll() {
    notificationManager.cancelAll()
  }

  @TargetApi(Build.VERSION_CODES.O)
  fun createGeneralChannel() {
    if (!SdkVersions.isAtLeastO()) {
      return
    }

    // Counts every existing channel, including general itself. Example: general plus two team
    // channels gives 3, so the "multiple" name is used; on a fresh install the count is 0.
    val genChannelCount = notificationManager.notificationChannels.size
    val nameResId = if (genChannelCount > 1) R.string.channel_general_multiple_name else R.string.channel_general_name
    val name = app.getString(nameResId)

    val mChannel = createChannel(generalChannelId, name)
    mChannel.description = app.getString(R.string.channel_general_desc)
    // Re-creating an existing channel id updates its name and description rather than adding a
    // duplicate.
    notificationManager.createNotificationChannel(mChannel)
  }

  fun showNotification(receivedNotification: ReceivedNotification) {
    Logger.i(this, "notifyDevice")

    val intent = Intent(app, SplashActivity::class.java)
    // With a game, the notification id is notificationIdFor(game id) and the id is put into the
    // extras. Without one, the instance's fallback code is used.
    var notificationId = 0
    intent.apply {
      receivedNotification.game?.also {
        notificationId = notificationIdFor(it.id)
        putExtra("gid", it.id)
        putExtra("notificationId", notificationIdFor(it.id))
      } ?: run {
        notificationId = fallbackRequestCode
      }
    }

    // The notification id doubles as the request code, so each game gets its own PendingIntent and
    // its extras are not merged with another game's.
    val contentIntent = PendingIntent.getActivity(app, notificationId, intent, PendingIntent.FLAG_IMMUTABLE)

    val largeIcon = DrawableResources.getDrawable(app, R.mipmap.appicon)

    // build channel notification, only use game channel if game is included
    val notification = if (SdkVersions.isAtLeastO()) {
      buildChannelNotification(receivedNotification, largeIcon, R.drawable.icon_nfl_notif, contentIntent)
    } else {
      buildLegacyNotification(receivedNotification, largeIcon, R.drawable.icon_nfl_notif, contentIntent)
    }

    // set category event if an event
    if (receivedNotification.isEvent) {
      // "event" equals the platform's Notification.CATEGORY_EVENT value.
      notification.category = "event"
    }

    // A second notification for the same game reuses the id and replaces the first.
    notificationManager.notify(notificationId, notification)
  }

  @TargetApi(Build.VERSION_CODES.O)
  fun updateTeamChannels(teams: List<Team>) {
    if (!SdkVersions.isAtLeastO()) {
      return
    }

    Logger.i(this, "updateTeamNotificationChannels... ")

    // Taken before any channel is created, so only channels that existed beforehand are candidates
    // for deletion.
    val allChannels = notificationManager.notificationChannels.map { it.id }
    // general
    val channelIdsToPreserve = mutableListOf(generalChannelId)

    // create team channels for team settings favorites
    teams.forEach { team ->
      val teamChannelId = channelIdFor(team.id)
      if (allChannels.contains(teamChannelId)) {
        Logger.i(this, "updateTeamNotificationChannels $teamChannelId already exists")
      } else {
        val name = app.getString(R.string.channel_team_name, team.toString(appConfigProvider.showHiddenFeatures))
        val mChannel = createChannel(teamChannelId, name)
        mChannel.description = app.getString(R.string.channel_team_desc, team.toString(appConfigProvider.showHiddenFeatures))
        notificationManager.createNotificationChannel(mChannel)
        Logger.i(this, "createNotificationGroups $teamChannelId created!")
      }

      // Kept whether the channel was just created or already existed.
      channelIdsToPreserve.add(teamChannelId)
    }

    // delete channels in current channels not in this list
    allChannels.filter { !channelIdsToPreserve.contains(it) }.forEach {
      Logger.i(this, "updateTeamNotificationChannels $it deleted!")
      notificationManager.deleteNotificationChannel(it)
    }

    // update name based on number of channels if we only have general
    val mChannel = notificationManager.getNotificationChannel(generalChannelId)
    val nameResId = if (channelIdsToPreserve.size > 1) R.string.channel_general_multiple_name else R.string.channel_general_name
    mChannel.name = app.getString(nameResId) // could be multiple
    notificationManager.createNotificationChannel(mChannel)
  }

  private fun notificationIdFor(gameId: Double): Int {
    // Truncates before scaling: 401.7 becomes 401 and then 401000, so ids that differ only in the
    // fraction share a notification.
    return gameId.toInt() * 1000
  }
}

/*
 * Builds a start-up block that first loads the NFL weeks, then creates the general high-importance
 * notification channel with vibration and green lights, and then keeps the team notification
 * channels in step with the favorites. The team channels are updated once here if any favorites
 * exist. After that, they are updated again on each settingsFlow emission, and that collection
 * runs on applicationBackgroundScope rather than inside this block.
 */
package app.startup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import app.notification.handlers.NotificationHelper
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun AppLifecycleObserver.NotificationChannelSetup(): suspend CoroutineScope.() -> Unit = {
    teamRepository.loadNflWeeks()

    // Set up notification channels
    val channelId = "chn_general"
    val context = pushNotificationServiceProvider.context
    // The general channel's name depends on whether other channels already exist
    val notificationManager: NotificationManager = pushNotificationServiceProvider.notificationManager
    val channelName: String = if (notificationManager.notificationChannels.size > 1) {
        // With two or more channels already registered, the name for the multiple-channel case is
        // used; with zero or one channel, the plain general name below is used.
        context.getString(R.string.channel_general_multiple_name)
    } else {
        context.getString(R.string.channel_general_name)
    }
    val channel = NotificationChannel(
        channelId,
        channelName,
        NotificationManager.IMPORTANCE_HIGH
    )
    channel.enableVibration(true)
    channel.vibrationPattern = NotificationHelper.vibrationPattern
    channel.enableLights(true)
    channel.lightColor = Color.GREEN
    channel.description = context.getString(R.string.channel_general_desc)

    notificationManager.createNotificationChannel(channel)

    // Update any existing notification channels only if there are favorites
    if (pushNotificationServiceProvider.teamFavoritesProvider.favoriteIds.isNotEmpty()) {
        // The settingsFlow collector below repeats this update on each emission, and it keeps
        // running after this block returns for as long as applicationBackgroundScope is active.
        pushNotificationServiceProvider.updateTeamNotificationChannels()
    }

    pushNotificationServiceProvider.teamFavoritesProvider
        .settingsFlow
        .onEach { pushNotificationServiceProvider.updateTeamNotificationChannels() }
        .launchIn(applicationBackgroundScope)
}

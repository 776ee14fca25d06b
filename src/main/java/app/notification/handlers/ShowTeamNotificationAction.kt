/*
 * Builds and posts one system notification for a received message. The tap target, the large logo,
 * the channel and the category are each derived from the message's game and team. The icon, color,
 * bitmaps and channels come from NotificationHelper.
 */
package app.notification.handlers

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.graphics.Bitmap
import app.util.containsTeamId
import channels.Ticker
import com.selterex.app.navigation.Route
import com.selterex.app.navigation.deepLinkIntent
import com.selterex.app.ui.activities.MainActivity
import com.sports.schedules.football.ncaa.R

internal class ShowTeamNotificationAction(
    private val notifier: NotificationHelper,
    private val received: ReceivedNotification,
) {
    operator fun invoke() {
        val message = received.remoteMessage.data
        val team = received.team
        val game = received.game
        val notificationId = game?.id
        val context = notifier.context
        val manager = notifier.notificationManager
        val teams = notifier.teamFavoritesProvider
        // Game notifications use the game id times 1000, so game 42 gets 42000 and a later message
        // for the same game replaces the earlier one. Other notifications get a random id from 0
        // to 99999, so they usually stack.
        val notifId = notificationId?.let { it * 1000 } ?: (StrictMath.random() * 100000).toInt()

        // Tap target precedence is the game screen, then the team screen, then MainActivity.
        var intent = game?.let {
            Route.Screen.Game(it.id).deepLinkIntent(context)
        }

        when {
            intent != null -> Unit
            team != null -> {
                intent = Route.Screen.Team(team.id).deepLinkIntent(context)
            }
            else -> {
                intent = Intent(context, MainActivity::class.java)
            }
        }

        // addNextIntentWithParentStack puts the target's parent activities under it, so Back leads
        // into the app. Using notifId as the request code keeps each notification's PendingIntent
        // distinct, and FLAG_UPDATE_CURRENT refreshes the intent when the same id is reused.
        val pendingIntent = TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(intent)
            getPendingIntent(notifId, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val isActive = notifier.appConfig.isPremiumActive()
        // Only premium users get a large icon. The game's home team is tried first, then its away
        // team, whichever containsTeamId matches. If the matched side's team or bitmap is null,
        // the other side is not tried and the notification's own team logo is used instead.
        val nullableBitmap: Bitmap? =
            if (isActive) {
                val favoriteBitmap = game?.let { teamGame ->
                    when {
                        teams.containsTeamId(teamGame.homeId) -> {
                            teamGame.homeTeam?.let { notifier.getTeamBitmap(it) }
                        }
                        teams.containsTeamId(teamGame.awayId) -> {
                            teamGame.awayTeam?.let { notifier.getTeamBitmap(it) }
                        }
                        else -> {
                            null
                        }
                    }
                }

                favoriteBitmap ?: team?.let { notifier.getTeamBitmap(it) }
            } else {
                null
            }

        val icon = notifier.iconRes
        val availableChannels = manager.notificationChannels.map { it.id }
        // An existing channel of the notification's team wins over the game's home/away channels.
        val chnId =
            team?.let { Ticker.channelIdFor(it.id) }?.takeIf { availableChannels.contains(it) }
                ?: game?.let { teamGame ->
                    val homeTeamId = Ticker.channelIdFor(teamGame.homeId)
                    val awayTeamId = Ticker.channelIdFor(teamGame.awayId)
                    // The home channel is preferred when both sides have one. With neither
                    // present, the message falls to chn_general, which
                    // updateTeamNotificationChannels always keeps.
                    val inHome = availableChannels.contains(homeTeamId)
                    if (inHome) {
                        homeTeamId
                    } else {
                        val inAway: Boolean = availableChannels.contains(awayTeamId)
                        if (inAway) {
                            awayTeamId
                        } else {
                            "chn_general"
                        }
                    }
                } ?: "chn_general"

        val upperChnId = chnId
        val notificationText = received.getMessageText(context)
        val builder = Notification.Builder(context, upperChnId)
            .setSmallIcon(icon)
            .setContentTitle(received.title)
            .setContentText(notificationText)
            .setLargeIcon(nullableBitmap)
            .setStyle(Notification.BigTextStyle().bigText(notificationText))
            .setTicker(notificationText)
            .setSettingsText(context.getString(R.string.notification_settings_text))
            .setAutoCancel(true)
            .setColor((notifier.lazyValue.value as Int))
            .setContentIntent(pendingIntent)

        val notification = builder.build()
        // Messages typed gameStart, or with a type starting with game_start_, are marked
        // CATEGORY_EVENT. This is the same test getMessageText uses to pick its start-time text,
        // and other types get no category.
        val dataType = message["type"] ?: ""
        val segments = dataType.startsWith("game_start_")
        val gameStartAlt = dataType == "gameStart"

        if (!segments) {
            if (gameStartAlt) {
                val notificationCategory = Notification.CATEGORY_EVENT
                notification.category = notificationCategory
            }
        } else {
            val notificationCategory = Notification.CATEGORY_EVENT
            notification.category = notificationCategory
        }

        manager.notify(notifId, notification)
    }
}

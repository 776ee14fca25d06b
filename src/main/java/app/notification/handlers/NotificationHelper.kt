/*
 * Supplies shared notification resources and keeps the system notification channels in step with
 * the user's favorite teams. The small icon is fixed per app at construction, the accent color is
 * read lazily, and team logos are rendered to bitmaps and kept in a soft-referenced map keyed by
 * team id. updateTeamNotificationChannels creates a channel for each favorite team, deletes other
 * channels except chn_general, and renames chn_general. ShowTeamNotificationAction reads these
 * channels and resources when it posts a notification.
 */
package app.notification.handlers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.events.AppInfo
import app.repository.TeamRepository
import app.scores.AppViewModel
import app.scores.BuildAppInfo
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.superfan.SuperfanHelpers
import app.util.createUnsafeLazy
import channels.Ticker
import com.selterex.domain.model.app.App
import com.selterex.domain.model.team.Team
import com.sports.schedules.football.ncaa.R
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

class NotificationHelper(
    val context: Context,
    appInfo: AppInfo,
    val appConfig: AppViewModel,
    val teamFavoritesProvider: FavoriteTeamsStore,
    val teamRepository: TeamRepository,
    val notificationManager: NotificationManager,
    private val teamResources: TeamLogoResolver,
    private val applicationBackgroundScope: CoroutineScope,
    private val exceptionHandler: CoroutineExceptionHandler,
) {
    /**
     * appInfo must be a BuildAppInfo, or construction throws ClassCastException. The when has no
     * else, so each App value needs a branch.
     */
    val iconRes: Int =
        when ((appInfo as BuildAppInfo).app) {
            App.NFL, App.CFB -> R.drawable.icon_nfl_notif
            App.NHL -> R.drawable.icon_nhl_notif
            App.NBA,
            App.WNBA,
            App.CBB,
            App.WCBB,
            -> R.drawable.icon_nba_notif
            App.MLB -> R.drawable.icon_mlb_notif
        }

    /**
     * A SoftReference lets the garbage collector drop the whole map under memory pressure, and the
     * next miss then starts a fresh LinkedHashMap.
     */
    private var bitmapCache: SoftReference<MutableMap<Int, Bitmap>>? = null

    val lazyValue =
        createUnsafeLazy {
            context.getColor(R.color.icon_color)
        }

    /**
     * Returns the cached bitmap, or renders the team's logo drawable and caches it. A missing logo
     * or drawable yields null, as does any exception (which is logged), and setLargeIcon accepts
     * that null.
     */
    internal fun getTeamBitmap(team: Team): Bitmap? =
        runCatching {
            val mutableMap = bitmapCache?.let { cache -> cache.get()?.let { map -> map[team.id] } }
            mutableMap ?: teamResources.resolveLogo(team, false, false)?.let { iconRes ->
                ContextCompat.getDrawable(context, iconRes)?.let { drawable ->
                    drawable.setBounds(0, 0, 256, 256)

                    (
                        (
                            bitmapCache
                                ?.get()
                        )?.let { map -> map.toMutableMap() } ?: LinkedHashMap()
                    ).apply {
                        // The put goes into a copy that then replaces the reference, which leaves
                        // the previously referenced map untouched.
                        put(team.id, drawable.toBitmap())
                        bitmapCache = SoftReference(this)
                    }.get(team.id)
                }
            }
        }.onFailure {
            SuperfanHelpers.logSevereDefault(
                receiver = SuperfanHelpers.loggerFor(team),
                tag = "getBitmapFromDrawable",
                error = it,
            )
        }.getOrNull()

    /**
     * Favorite ids that findTeam cannot resolve are dropped first. Example: if favorites resolve
     * to teams 5 and 9, the keep list holds chn_general plus both team channel ids. Missing team
     * channels are created, every other existing channel is deleted, and chn_general takes the
     * plural name.
     */
    fun updateTeamNotificationChannels() {
        val notificationManager = notificationManager
        val favoriteTeams = teamFavoritesProvider.favoriteIds.mapNotNull { favoriteId ->
            teamRepository.findTeam(favoriteId.toInt())
        }
        runCatching {
            val currentChannels =
                notificationManager.notificationChannels.map { it.id }

            val mutableListOf = mutableListOf("chn_general")
            favoriteTeams.forEach { team ->
                val teamChannel =
                    Ticker.channelIdFor(team.id)

                // Existing channels are not recreated, since Android lets an app change little
                // more than the name and description once a channel exists.
                if (currentChannels.contains(teamChannel)) {
                    SuperfanHelpers.logInfo(
                        receiver = SuperfanHelpers.loggerFor(this),
                        message = "updateTeamNotificationChannels $teamChannel already exists",
                    )
                } else {
                    val channelName =
                        context.getString(R.string.channel_team_name, team.primaryName)
                    val notificationChannel =
                        NotificationChannel(teamChannel, channelName, IMPORTANCE_HIGH)
                            .apply {
                                enableVibration(true)
                                vibrationPattern = NotificationHelper.vibrationPattern
                                enableLights(true)
                                lightColor = -16711936
                                description =
                                    context.getString(R.string.channel_team_desc, team.primaryName)
                            }
                    notificationManager.createNotificationChannel(notificationChannel)

                    SuperfanHelpers.logInfo(
                        receiver = SuperfanHelpers.loggerFor(this),
                        message = "createNotificationGroups $teamChannel created",
                    )
                }
                mutableListOf.add(teamChannel)
            }

            // currentChannels was read before any channel was created, so this deletes only
            // pre-existing channels that are absent from the keep list, such as those of
            // unfavorited teams.
            currentChannels.filter { !mutableListOf.contains(it) }
                .forEach {
                    SuperfanHelpers.logInfo(
                        receiver = SuperfanHelpers.loggerFor(this),
                        message = "updateTeamNotificationChannels $it deleted",
                    )
                    notificationManager.deleteNotificationChannel(it)
                }

            // Re-registering an existing id updates its name. The keep list has more than one
            // entry exactly when at least one favorite team resolved.
            notificationManager.getNotificationChannel("chn_general").apply {
                name =
                    if (mutableListOf.size > 1) {
                        context.getString(R.string.channel_general_multiple_name)
                    } else {
                        context.getString(R.string.channel_general_name)
                    }
            }.let { notificationChannel ->
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }.onFailure { throwable ->
            SuperfanHelpers.logSevereDefault(
                receiver = SuperfanHelpers.loggerFor(this),
                tag = "updateTeamNotificationChannels(), teams=" +
                    favoriteTeams.joinToString(separator = ",") { it.primaryName },
                error = throwable,
                report = true,
            )
        }
    }

    companion object {
        /**
         * Vibration timings in milliseconds: wait 0, vibrate 400, pause 100, vibrate 400.
         */
        internal val vibrationPattern = longArrayOf(0, 400, 100, 400)
    }
}

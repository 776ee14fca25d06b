/*
 * Builds the list of dynamic launcher shortcuts and replaces the published set with it. Favourite
 * teams come first, using the ids the favourites store holds in memory at that moment. Each team's
 * next game is added only when two or fewer team entries were made. News, standings and stats
 * entries then fill the list, each only while it holds fewer than three entries, so with no
 * favourites the result is exactly those three.
 */
package app.scores

import android.content.Intent
import java.time.Instant
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.selterex.app.navigation.Route
import com.selterex.app.navigation.deepLinkIntent
import com.selterex.app.navigation.deepLinkUri
import com.selterex.app.ui.activities.MainActivity
import com.selterex.domain.model.app.isCollegeOnly
import com.selterex.domain.model.app.isMultiLeague
import com.selterex.domain.model.game.isTimeTBD
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.game.startDay
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logThrowable
import logging.tagOf
import a9.TeamNameMode
import a9.getTeamDisplayName
import util.addIfNotNull

internal class ShortcutsLoader(private val owner: ShortcutPublisher) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val teamFavorites = owner.teamFavoritesProvider
        val appInfo = owner.appInfo
        val context = owner.context
        val list = mutableListOf<ShortcutInfoCompat>()
        val favoriteIds = teamFavorites.favoriteIds
        if (favoriteIds.isNotEmpty()) {
            val resolvedTeams = favoriteIds.mapNotNull { id -> owner.teamRepository.findTeam(id) }
            // At most four teams are kept, those with the lowest ids: favourites 3, 7, 12, 25 and
            // 40 give shortcuts for 3, 7, 12 and 25 only. Ids the repository cannot find were
            // already dropped above.
            val favTeams = resolvedTeams.sortedBy { it.id }.take(4)

            // Add teams first
            for (team in favTeams) {
                val name = getTeamDisplayName(team, TeamNameMode.PrimaryName).text(false)
                // A team whose display name is blank gets no shortcut, which can leave room for
                // game entries.
                if (name.isBlank()) continue
                val id = "team-${team.id}"
                // With compact false, the premium check in resolveLogo does not apply; the app
                // logo is used when no team logo is found.
                val iconRes = owner.teamResources.resolveLogo(team, false, false) ?: R.drawable.logo_app
                list.addIfNotNull(owner.createShortcut(
                    context, id, name, iconRes,
                    Route.Screen.Team(team.id).deepLinkIntent(context), ""
                ))
            }

            // If we have more than 2 shortcuts, just include teams (no games)
            if (list.size <= 2) {
                // Boost with a few games
                for (team in favTeams) {
                    // The team's next game from its stored games (in start order); a team with
                    // none left is skipped. Games are added after all team shortcuts, so the list
                    // can reach six entries.
                    val now = Instant.now()
                    // A game starting at exactly now still counts, since only games starting
                    // before now are skipped.
                    val game = owner.gameRepository.teamGames(team.id).firstOrNull { !it.start.isBefore(now) } ?: continue
                    // A home or away team that is not in the repository gives an empty name, so
                    // the label can read " @ Home".
                    val homeName = owner.teamRepository.findTeam(game.homeId)?.let { getTeamDisplayName(it, TeamNameMode.PrimaryName) }?.text(false).orEmpty()
                    val awayName = owner.teamRepository.findTeam(game.awayId)?.let { getTeamDisplayName(it, TeamNameMode.PrimaryName) }?.text(false).orEmpty()
                    val id = "game-${game.id}"
                    val label = "$awayName @ $homeName"
                    val intent = Route.Screen.Game(game.id).deepLinkIntent(context)
                    val startDay = owner.resources.formatRelativeDate(game.startDay)
                    val time = if (game.isTimeTBD) "Time TBD" else AppStrings.formatTime(owner.resources, game.startDate)
                    // The long label adds the relative start day and either the formatted start
                    // time or the fixed text "Time TBD".
                    val text = "$awayName @ $homeName\n$startDay $time"
                    list.addIfNotNull(owner.createShortcut(context, id, label, R.drawable.shortcut_icon_game, intent, text))
                }
            }
        }

        // Fill with news if needed
        if (list.size < 3) {
            // Each cast requires appInfo to be a BuildAppInfo. Multi-league and college-only apps
            // get the plain news string; others prefix it with the upper-cased short name, so a
            // short name of abc gives "ABC" before it.
            val newsTitle = if ((appInfo as BuildAppInfo).app.isMultiLeague || (appInfo as BuildAppInfo).app.isCollegeOnly) {
                context.getString(R.string.shortcut_news_short)
            } else {
                "${(appInfo as BuildAppInfo).app.shortName.uppercase()} ${context.getString(R.string.shortcut_news_short)}"
            }
            val newsIntent = Intent(Intent.ACTION_VIEW, Route.Screen.News.deepLinkUri, context, MainActivity::class.java)
            list.addIfNotNull(owner.createShortcut(context, "news", newsTitle, R.drawable.shortcut_icon_news, newsIntent, ""))
        }

        // Fill with standings if needed
        if (list.size < 3) {
            // College-only is tested first, so an app that is both college-only and multi-league
            // gets the rankings title.
            val standingsTitle = when {
                (appInfo as BuildAppInfo).app.isCollegeOnly -> context.getString(R.string.shortcut_standings_rankings)
                (appInfo as BuildAppInfo).app.isMultiLeague -> context.getString(R.string.shortcut_standings_short)
                else -> "${(appInfo as BuildAppInfo).app.shortName.uppercase()} ${context.getString(R.string.shortcut_standings_short)}"
            }
            val standingsIntent = Intent(Intent.ACTION_VIEW, Route.Screen.Standings.deepLinkUri, context, MainActivity::class.java)
            list.addIfNotNull(owner.createShortcut(context, "standings", standingsTitle, R.drawable.shortcut_icon_standings, standingsIntent, ""))
        }

        // Fill with stats if needed
        if (list.size < 3) {
            // Only multi-league apps drop the short-name prefix here; a college-only app still
            // gets it.
            val bririRoTitle = if ((appInfo as BuildAppInfo).app.isMultiLeague) {
                context.getString(R.string.shortcut_stats_short)
            } else {
                "${(appInfo as BuildAppInfo).app.shortName.uppercase()} ${context.getString(R.string.shortcut_stats_short)}"
            }
            val bririRoIntent = Intent(Intent.ACTION_VIEW, Route.Screen.BririRo.deepLinkUri, context, MainActivity::class.java)
            list.addIfNotNull(owner.createShortcut(context, "stats", bririRoTitle, R.drawable.shortcut_icon_stats, bririRoIntent, ""))
        }

        try {
            withContext(Dispatchers.Main) {
                // This replaces all previously published dynamic shortcuts with the list. A
                // failure is only logged; the next pause builds the list again.
                ShortcutManagerCompat.setDynamicShortcuts(owner.context, list)
            }
        } catch (e: Throwable) {
            logThrowable(6, null, e, tagOf(scope))
      }
    }
}

/*
 * Builds the launcher shortcut list from the user's favorite teams and fixed app sections, then
 * passes it to e_2.d. register stores a Context and passes this object to y_2.i().lifecycle.a. The
 * callback n then runs updateShortcuts on Dispatchers.IO, so register must come first or
 * updateShortcuts returns without doing anything. Team shortcuts come first, game shortcuts follow
 * only when there are at most two teams, and news, standings and stats fill the remaining slots
 * until the list holds three entries.
 */
package com.selterex.app.provider

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.core.content.pm.c_2
import androidx.core.content.pm.e_2
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.f_2
import androidx.lifecycle.p_2
import androidx.lifecycle.y_2
import com.selterex.app.ui.activities.SplashActivity
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import config.ConfigHolder
import extensions.getTeamLogoResId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import repository.GameRepository
import util.formatDate
import util.formatTime

class ShortcutsConfiguration(
    private val teamProvider: TeamProvider,
    private val teamFavorites: TeamFavorites,
    private val gameRepository: GameRepository,
) : f_2 {

    /**
     * Set only by register, and also read by newActionIntent as the Intent's package context.
     */
    private var context: Context? = null

    private fun updateShortcuts() {
        val context = context ?: return
        val shortcuts = mutableListOf<c_2>()

        if (teamFavorites.favoriteTeamIds.isNotEmpty()) {

            // Ids that TeamProvider cannot resolve are dropped before sorting, and only the first
            // four teams by name are kept, so five favorites yield at most four team shortcuts.
            val teams = teamFavorites.favoriteTeamIds.mapNotNull {
                teamProvider.getTeam(it)
            }.sortedWith(TeamNameComparator()).take(4)

            val teamShortcuts = teams.map { team ->
                createShortcut(
                    context,
                    id = "team-${team.id}",
                    title = team.name,
                    icon = team.getTeamLogoResId(context),
                    intent = newActionIntent(Intent.ACTION_VIEW).apply {
                        // The team id is sent to SplashActivity as the "tid" extra, and the
                        // shortcut id "team-<id>" keeps each team's entry distinct.
                        putExtra("tid", team.id)
                    },
                )
            }
            shortcuts.addAll(teamShortcuts)

            // With few team shortcuts, add a game shortcut for each team
            if (shortcuts.size <= 2) {
                // Each team's game is fetched with runBlocking, so this loop waits on every lookup
                // in turn, and a team with no game adds nothing. Example: two favorites that both
                // have games give four shortcuts, and the fill-in steps below add none.
                teams.forEach { team ->
                    runBlocking {
                        gameRepository.getGame(team.id)?.let { game ->

                            val home = teamProvider.getTeam(game.homeId)
                            val away = teamProvider.getTeam(game.awayId)
                            // A team id the provider cannot resolve leaves its side blank, so the
                            // title can read " @ Home".
                            val homeName = home?.name ?: ""
                            val awayName = away?.name ?: ""

                            val shortcut = createShortcut(
                                context,
                                id = "game-${game.id}",
                                title = "$awayName @ $homeName",
                                icon = R.drawable.shortcut_game,
                                intent = newActionIntent(Intent.ACTION_VIEW).apply {
                                    putExtra("gid", game.id)
                                },
                                description = "$awayName @ $homeName\n" + "${game.start.formatDate(context)} " +
                                        (if (game.isTimeTBD) "Time TBD"
                                        else game.start.formatTime(context)),
                            )

                            shortcuts.add(shortcut)
                        }
                    }
                }
            }
        }

        // Each fill-in step rechecks the size, so adding stops at three entries. Example: one
        // favorite with a game gives two shortcuts, news makes three, and standings and stats are
        // skipped. With no favorites, all three are added.
        if (shortcuts.size < 3) {
            shortcuts.add(
                createShortcut(
                    context,
                    id = "news",
                    title = ConfigHolder.getSportName().uppercase() + " " + context.getString(R.string.shortcut_news_short),
                    icon = R.drawable.shortcut_news,
                    intent = newActionIntent("com.sports.schedules.action.NEWS"),
                ),
            )
        }

        if (shortcuts.size < 3) {
            shortcuts.add(
                createShortcut(
                    context,
                    id = "standings",
                    title = context.getString(R.string.shortcut_standings_rankings),
                    icon = R.drawable.shortcut_standings,
                    intent = newActionIntent("com.sports.schedules.action.STANDINGS"),
                ),
            )
        }

        if (shortcuts.size < 3) {
            shortcuts.add(
                createShortcut(
                    context,
                    id = "stats",
                    title = ConfigHolder.getSportName().uppercase() + " " + context.getString(R.string.shortcut_stats_short),
                    icon = R.drawable.shortcut_stats,
                    intent = newActionIntent("com.sports.schedules.action.STATS"),
                ),
            )
        }

        e_2.d(context, shortcuts)
    }

    /**
     * Builds an explicit intent to SplashActivity that carries only the action and no data URI;
     * callers attach any extras afterwards.
     */
    private fun newActionIntent(action: String): Intent {
        return Intent(action, null, context, SplashActivity::class.java)
    }

    private fun createShortcut(
        context: Context,
        id: String,
        title: String,
        @DrawableRes icon: Int,
        intent: Intent,
        description: String = "",
    ): c_2 {
        // Passes the title, the description (empty by default), an IconCompat built from the
        // drawable resource and the intent through the builder chain, ending with a().
        return c_2.a_2(context, id).f(title)
            .e(description)
            .b(IconCompat.h(context, icon))
            .c(intent).a()
    }

    fun register(context: Context) {
        this.context = context
        y_2.i().lifecycle.a(this)
    }

    // Process lifecycle callback: rebuild the dynamic shortcuts
    override fun n(owner: p_2) {
        CoroutineScope(Dispatchers.IO).launch {
            updateShortcuts()
        }
    }

    class TeamNameComparator : Comparator<Team> {
        override fun compare(o1: Team?, o2: Team?): Int {
            // compareValues orders a null team or name before any non-null name, and otherwise
            // sorts names in natural String order, which is case-sensitive.
            return compareValues(o1?.name, o2?.name)
        }
    }
}

/*
 * Supplies the rows of a collection-style home screen widget, one row per game held by
 * WidgetHelper. onCreate starts the helper's initialization flow on a main-thread scope, and when
 * that flow reports Done it calls onDataSetChanged, which asks the helper to refresh its games.
 * getCount, getItemId and getViewAt read the list through the games getter, which goes to
 * WidgetHelper on every access. Each row is built by updateViewForGame: it clears shared fields,
 * binds both teams and the right-hand status, picks live, final or blank scores, and then sets the
 * bottom TV or radio line. onDestroy cancels the scope so collection of the flow stops.
 */
package com.selterex.app.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.selterex.app.SelteRex
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.team.Team
import com.selterex.domain.usecase.Initialization
import com.sports.schedules.football.ncaa.R
import config.ConfigHolder
import date.DateFormatter
import format.GameStatusFormatter
import format.LiveStatusFormatter
import format.TeamFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.logDebug
import logging.logError
import logging.logInfo

/**
 * The app serves as the Context for colors, resources, date formatting and the package name of
 * every RemoteViews.
 */
class SportsRemoteViewFactory(
    private val app: SelteRex,
    private val widgetHelper: WidgetHelper,
    private val intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Resolved once, then passed to LiveStatusFormatter for live rows.
     */
    private val highlightColor = ContextCompat.getColor(app, R.color.text_highlight)
    private val rowLayoutId = R.layout.view_widget_game_row
    /**
     * Progress values are delivered on the main thread, and immediate skips a redispatch when the
     * caller is already there.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Not cached, so a refreshGames call is seen by the next read without copying.
     */
    private val games: List<Game>
        get() = widgetHelper.games

    /**
     * The initialization work runs on the configured background dispatcher, while its progress is
     * collected on scope.
     */
    override fun onCreate() {
        widgetHelper.initialization
                .start(ConfigHolder.instance.backgroundDispatcher())
                .onEach { onInitializationProgress(it) }
                .launchIn(scope)
    }

    /**
     * Called by the widget host and also directly when initialization finishes.
     */
    override fun onDataSetChanged() {
        logInfo(this, "onDataSetChanged")
        widgetHelper.refreshGames()
    }

    override fun onDestroy() {
        scope.cancel()
    }

    override fun getCount() = games.size

    /**
     * True because getItemId returns each game's own id.
     */
    override fun hasStableIds() = true

    /**
     * A position past the end returns 0 instead of throwing, for example position 3 with three
     * games.
     */
    override fun getItemId(position: Int): Long {
        return if (games.isNotEmpty() && position < games.size) {
            games[position].id.toLong()
        } else {
            0
        }
    }

    /**
     * An out-of-range position gets an unbound row; with three games, position 3 passes the 3 > 2
     * check and returns early.
     */
    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(app.packageName, rowLayoutId)

        if (position > games.size - 1) {
            return views
        }

        val game = games[position]
        updateViewForGame(views, game)

        // The fill-in intent carries only the game id under "gid" and is merged into the
        // collection's pending intent template when the container is tapped.
        val intent = Intent()
        val extras = Bundle().apply {
            putInt("gid", game.id)
        }
        intent.putExtras(extras)
        views.setOnClickFillInIntent(R.id.container, intent)

        return views
    }

    override fun getViewTypeCount() = 1

    /**
     * The same row layout, left unbound, is shown while rows load.
     */
    override fun getLoadingView(): RemoteViews {
        return RemoteViews(app.packageName, rowLayoutId)
    }

    /**
     * A null status, or any other Progress subtype, matches no branch and is ignored.
     */
    private fun onInitializationProgress(initializationStatus: Initialization.Progress?) {
        when (initializationStatus) {
            is Initialization.Done -> {
                onDataSetChanged()
            }
            is Initialization.StageStatus -> {
                logDebug(this, initializationStatus.stage.toString())
            }
            is Initialization.Failed -> {
                logError(this, initializationStatus.throwable, "Widget Initialization")
            }
        }
    }

    /**
     * Null or blank text hides the view; otherwise the icon goes in the start (left) drawable
     * slot.
     */
    private fun bindBottomStatus(text: CharSequence?, views: RemoteViews, normalColor: Int, @DrawableRes icon: Int) {
        if (text.isNullOrBlank()) {
            views.setViewVisibility(R.id.status_bottom, View.GONE)
        } else {
            views.setViewVisibility(R.id.status_bottom, View.VISIBLE)
            views.setTextViewText(R.id.status_bottom, text)
            views.setTextColor(R.id.status_bottom, normalColor)
            views.setTextViewCompoundDrawables(R.id.status_bottom, icon, 0, 0, 0)
        }
    }

    /**
     * Finished, postponed and cancelled games never show a bottom line.
     */
    private fun updateBottomStatus(game: Game, normalColor: Int, views: RemoteViews) {
        if (game.isComplete || game.isPostponed || game.isCancelled) {
            views.setViewVisibility(R.id.status_bottom, View.GONE)
            return
        }

        var bound = false

        // TV wins over radio: when both are enabled and present, only TV is shown. The 12sp size
        // here overrides the 13sp set in updateViewForGame.
        if (widgetHelper.settingsProvider.showTv() && !game.tv.isNullOrEmpty()) {
            bindBottomStatus(game.tv, views, normalColor, R.drawable.icon_tv)
            views.setTextViewTextSize(R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 12f)
            bound = true
        }

        if (!bound && widgetHelper.settingsProvider.showRadio() && !game.radio.isNullOrEmpty()) {
            bindBottomStatus(game.radio, views, normalColor, R.drawable.icon_radio)
            views.setTextViewTextSize(R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 12f)
            bound = true
        }

        // Sets visibility again so that a row with neither TV nor radio ends up hidden.
        views.setViewVisibility(R.id.status_bottom, if (bound) View.VISIBLE else View.GONE)
    }

    /**
     * Builds "name (rank)" for a ranked team; a null or zero ranking gives no suffix.
     */
    private fun bindTeam(team: Team, game: Game, views: RemoteViews, isHome: Boolean) {
        var suffix = ""

        val ranking = TeamFormatter.ranking(team) ?: 0
        if (ranking > 0) {
            suffix = " ($ranking)"
        }

        var name = team.shortName
        // Washington is shortened only once the game has started.
        if (name == "Washington" && game.hasStarted) {
            name = "Wash."
        }

        val spannable = SpannableStringBuilder(name)

        if (!suffix.isBlank()) {
            spannable.append(suffix)
            // The span covers just the suffix: "Ohio" plus " (12)" gives length 9, so the span
            // runs from 4 to 9 at 90% size.
            spannable.setSpan(RelativeSizeSpan(.9f), spannable.length - suffix.length, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        val nameId = if (isHome) R.id.home_name else R.id.away_name
        // The favorite icon sits in the right drawable slot, and 0 clears it. During live play
        // outside halftime and warm-up, updateViewForGame later replaces this slot with the
        // possession icon or 0.
        val favoriteIcon = if (widgetHelper.isFavorite(team)) R.drawable.favorite_list else 0
        views.setTextViewCompoundDrawables(nameId, 0, 0, favoriteIcon, 0)

        views.setTextViewText(nameId, spannable)

        val logoId = if (isHome) R.id.home_logo else R.id.away_logo
        if (widgetHelper.settingsProvider.showLogos()) {
            views.setImageViewResource(logoId, TeamFormatter.logoResource(team, app))
            views.setViewVisibility(logoId, View.VISIBLE)
        } else {
            views.setViewVisibility(logoId, View.GONE)
        }
    }

    /**
     * For live games this clears the text; updateViewForGame fills it later.
     */
    private fun bindRightStatus(game: Game, views: RemoteViews, context: Context) {
        if (game.isLive) {
            views.setTextViewText(R.id.status_right, "")
            return
        }

        val atLocation = widgetHelper.isGameVisible(game)

        // A TBD time shows "TBD" above the date, a finished game shows its status above the date,
        // and any other game shows only its start time.
        views.setTextViewText(R.id.status_right, when {
            game.isTimeTBD -> "TBD\n" + DateFormatter.formatDate(game.start, context)
            game.isComplete || game.isPostponed || game.isCancelled -> GameStatusFormatter.statusText(game, widgetHelper.resourceProvider, atLocation) + "\n" + DateFormatter.formatDate(game.start, context)
            else -> DateFormatter.formatTime(game.start, context)
        })
    }

    private fun updateViewForGame(views: RemoteViews, game: Game) {
        logInfo(this, "updateViewForGame")

        val isAtLocation = widgetHelper.isGameVisible(game)

        val home = widgetHelper.findTeam(game.homeId)
        val away = widgetHelper.findTeam(game.awayId)

        // Clears fields that later branches set only in some cases.
        views.setViewVisibility(R.id.baseball_field_layout, View.GONE)

        views.setTextViewText(R.id.status_bottom, "")
        views.setTextViewText(R.id.status_right, "")

        views.setViewVisibility(R.id.home_triangle, View.GONE)
        views.setViewVisibility(R.id.away_triangle, View.GONE)

        when {
            home != null && away != null -> {
                bindTeam(home, game, views, true)
                bindTeam(away, game, views, false)
                bindRightStatus(game, views, app)
                views.setTextViewTextSize(R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 13f)

                if (game.isLive) {
                    // When isGameVisible is true, live scores are blanked.
                    views.setTextViewText(R.id.home_score, if (isAtLocation) "" else game.homeScore.toString())
                    views.setTextViewText(R.id.away_score, if (isAtLocation) "" else game.awayScore.toString())

                    // Without football live status the method returns here, before
                    // updateBottomStatus, leaving the bottom text empty.
                    val liveStatus = game.footballLiveStatus ?: return

                    when {
                        liveStatus.isHalftime || liveStatus.isPregameOrWarmup -> {
                            views.setTextViewText(R.id.status_right, if (liveStatus.isHalftime) "Halftime" else "Warm-up")
                            return
                        }
                        else -> {
                            views.setTextViewText(R.id.status_right, LiveStatusFormatter.format(liveStatus, highlightColor, false))

                            val homeIcon = if (liveStatus.isHomePossession(game)) R.drawable.football_possession else 0
                            views.setTextViewCompoundDrawables(R.id.home_name, 0, 0, homeIcon, 0)

                            val awayIcon = if (liveStatus.isAwayPossession(game)) R.drawable.football_possession else 0
                            views.setTextViewCompoundDrawables(R.id.away_name, 0, 0, awayIcon, 0)
                        }
                    }
                } else if (game.isComplete && !isAtLocation) {
                    val homeScore = game.homeScore
                    val awayScore = game.awayScore
                    views.setTextViewText(R.id.home_score, homeScore.toString())
                    views.setTextViewText(R.id.away_score, awayScore.toString())

                    if (homeScore > awayScore) {
                        views.setViewVisibility(R.id.home_triangle, View.VISIBLE)
                    } else if (homeScore < awayScore) {
                        views.setViewVisibility(R.id.away_triangle, View.VISIBLE)
                    }
                } else {
                    views.setTextViewText(R.id.home_score, "")
                    views.setTextViewText(R.id.away_score, "")
                }

                updateBottomStatus(game, ContextCompat.getColor(app, R.color.text_tertiary), views)
            }
            else -> {
                views.setTextViewText(R.id.away_name, "--")
                views.setTextViewText(R.id.home_name, "--")
                views.setTextViewText(R.id.away_score, "")
                views.setTextViewText(R.id.home_score, "")
            }
        }
    }
}

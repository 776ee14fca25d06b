package a9

import A0.favoriteInlineContent
import A0.iconInlineContent
import C8.liveStatusText
import H4.downAndDistanceText
import H4.fieldPositionText
import J5.fieldDiagram
import J5.statusText
import T8.LocalAppTheme
import a.teamRank
import a.teamRecord
import a.teamSeed
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.scores.AppConfig
import app.scores.ResourceFormatter
import app.scores.TeamLogoResolver
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.game.LiveStatusBaseball
import com.selterex.domain.model.game.isBasketball
import com.selterex.domain.model.game.isCollege
import com.selterex.domain.model.game.isCompleteOrForfeit
import com.selterex.domain.model.game.isFootball
import com.selterex.domain.model.game.isGame2
import com.selterex.domain.model.game.isHockey
import com.selterex.domain.model.game.isLive
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.game.isTimeTBD
import com.selterex.domain.model.game.live
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.league.Week
import com.selterex.domain.model.stats.Hand
import com.selterex.domain.model.team.Team
import com.selterex.domain.model.team.isCollege
import com.sports.schedules.football.ncaa.R

@Composable
fun drawTeamDetailRow(
    teamLabel: TeamLabel,
    modifier: Modifier,
    hideSubtitle: Boolean = false,
    fontSize: TextUnit,
    subtitleFontSize: TextUnit,
    suffixFontSize: TextUnit,
    prefix: String?,
    prefixOverride: String?,
    isFavorite: Boolean,
    suffix: String?,
    hasPossession: Boolean,
    color: Color,
    lineHeight: TextUnit,
) {
    val text = buildAnnotatedString {
        if (isFavorite) {
            appendInlineContent("favorite")
        }
        if (hasPossession) {
            appendInlineContent("possession")
        }
        if (suffix != null) {
            // The space keeps the suffix apart from any icon before it.
            append(" ")
            withStyle(
                SpanStyle(
                    color = LocalAppTheme.current.text.secondary,
                    fontSize = suffixFontSize,
                    fontWeight = X0.k_2.c,
                )
            ) {
                append(suffix)
            }
        }
    }
    // Keys must match the ids appended above, or the placeholders render empty. The possession
    // placeholder is a 16sp square aligned to the text top.
    val inlineContent =
        mapOf(
            "favorite" to favoriteInlineContent(12.sp, LocalAppTheme.current.accent.favorite),
            "possession" to
                InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextTop)) {
                    PossessionIndicator()
                },
        )
    // The name takes the leftover width via weight(1f), so the trailing icons and suffix keep
    // their full size.
    Row(modifier, verticalAlignment = j0.c_2.B) {
        // isFavorite is not passed, so the name keeps its default of false. The favorite icon then
        // appears once, in the trailing text.
        drawTeamNameText(
            teamLabel,
            Modifier.weight(1f),
            hideSubtitle,
            fontSize,
            subtitleFontSize,
            prefix,
            prefixOverride,
            color = color,
            lineHeight = lineHeight,
        )
        Text(
            text,
            color = color,
            fontSize = fontSize,
            maxLines = 1,
            inlineContent = inlineContent,
        )
    }
}

@Composable
fun drawTeamLabelBlock(
    teamLabel: TeamLabel,
    modifier: Modifier,
    fontSize: TextUnit = 18.sp,
    subtitleFontSize: TextUnit = 14.sp,
    suffixFontSize: TextUnit = 11.5.sp,
    prefix: String?,
    prefixOverride: String?,
    isFavorite: Boolean,
    suffix: String?,
    hasPossession: Boolean = false,
    color: Color = LocalAppTheme.current.text.primary,
    lineHeight: TextUnit = TextUnit.Unspecified,
) {
    // When a subtitle exists, it is drawn here as its own Text. The row below gets hideSubtitle =
    // true so the subtitle is not drawn twice.
    val subtitleFirst = teamLabel.subtitleFirst
    teamLabel.subtitle?.let { subtitle ->
        Column(d_2.c(d_2.n(modifier), 1.0f)) {
            if (subtitleFirst) {
                Text(
                    subtitle,
                    d_2.c(a_2.f(d_2.n(Modifier), 0.0f, 4.0f, 1), 1.0f),
                    color = color,
                    fontSize = subtitleFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            drawTeamDetailRow(
                teamLabel,
                d_2.c(d_2.n(Modifier), 1.0f),
                true,
                fontSize,
                subtitleFontSize,
                suffixFontSize,
                prefix,
                prefixOverride,
                isFavorite,
                suffix,
                hasPossession,
                color,
                lineHeight,
            )
            if (!subtitleFirst) {
                Text(
                    subtitle,
                    a_2.f(d_2.c(d_2.n(Modifier), 1.0f), 0.0f, -2.0f, 1),
                    color = color,
                    fontSize = subtitleFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
        ?: drawTeamDetailRow(
            teamLabel,
            modifier,
            fontSize = fontSize,
            subtitleFontSize = subtitleFontSize,
            suffixFontSize = suffixFontSize,
            prefix = prefix,
            prefixOverride = prefixOverride,
            isFavorite = isFavorite,
            suffix = suffix,
            hasPossession = hasPossession,
            color = color,
            lineHeight = lineHeight,
        )
}

@Composable
fun drawTeamNameText(
    teamName: TeamLabel,
    modifier: Modifier,
    hideSubtitle: Boolean = false,
    fontSize: TextUnit,
    subtitleFontSize: TextUnit,
    prefix: String? = null,
    prefixOverride: String? = null,
    isFavorite: Boolean = false,
    color: Color = LocalAppTheme.current.text.primary,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    val name = teamName.name
    val subtitle = teamName.subtitle
    // An override replaces the prefix entirely; the two are never combined.
    val prefixText = prefixOverride ?: prefix
    val showSubtitle = subtitle != null && !hideSubtitle
    // The favorite icon always follows the name on the name's own line. The subtitle sits on a
    // separate line above or below it.
    val text = buildAnnotatedString {
        if (subtitle != null && !hideSubtitle) {
            if (teamName.subtitleFirst) {
                withStyle(SpanStyle(fontSize = subtitleFontSize)) {
                    append(subtitle)
                }
                append("\n")
                if (prefixText != null) {
                    withStyle(SpanStyle(fontWeight = X0.k_2.w)) {
                        append("$prefixText ")
                    }
                }
                append(name)
                if (isFavorite) {
                    appendInlineContent("favorite")
                }
            } else {
                if (prefixText != null) {
                    withStyle(SpanStyle(fontWeight = X0.k_2.w)) {
                        append("$prefixText ")
                    }
                }
                append(name)
                if (isFavorite) {
                    appendInlineContent("favorite")
                }
                append("\n")
                withStyle(SpanStyle(fontSize = subtitleFontSize)) {
                    append(subtitle)
                }
            }
        } else {
            if (prefixText != null) {
                withStyle(SpanStyle(fontWeight = X0.k_2.w)) {
                    append("$prefixText ")
                }
            }
            append(name)
            if (isFavorite) {
                appendInlineContent("favorite")
            }
        }
    }
    Text(
        text,
        modifier,
        color = color,
        fontSize = fontSize,
        lineHeight = lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (showSubtitle) 2 else 1,
        inlineContent = mapOf("favorite" to favoriteInlineContent(12.sp, LocalAppTheme.current.accent.favorite)),
        onTextLayout = onTextLayout,
    )
}

/**
 * True only if at least one side has a score. Scores are only filled for live, completed or
 * forfeited games.
 */
fun hasAnyDescription(gameCardState: GameCardState): Boolean {
    return gameCardState.away.score != null || gameCardState.home.score != null
}

fun handToKey(hand: HandType): String =
    when (hand) {
        HandType.Left -> "hand-left"
        HandType.Right -> "hand-right"
        HandType.Switch -> "hand-switch"
        HandType.Both -> "hand-both"
    }

/**
 * Keys come from handToKey, so a text that appends handToKey(hand) finds its matching icon.
 */
fun handIconMap(size: TextUnit, color: Color) =
    HandType.entries.associate { hand ->
        handToKey(hand) to
            iconInlineContent(
                when (hand) {
                    HandType.Left -> R.drawable.hand_left
                    HandType.Right -> R.drawable.hand_right
                    HandType.Switch -> R.drawable.hand_switch
                    HandType.Both -> R.drawable.hand_both
                },
                "",
                size,
                color,
            )
    }

suspend fun buildGameCardState(
    game: Game,
    scheduleDataSource: Boolean,
    formatter: ResourceFormatter,
    logoResolver: TeamLogoResolver,
    appConfig: AppConfig,
    note: Boolean,
    week: Week?,
): GameCardState {
    val homeTeam = game.homeTeam
    val homeTeamState =
        if (homeTeam != null) {
            buildTeamSideState(homeTeam, game, isHome = true, logoResolver, appConfig)
        } else {
            // A missing team shows as "Unknown" with no id, score or possession, even in a live
            // game.
            TeamSide(
                null,
                TeamInfo(
                    "Unknown",
                    null,
                    null,
                    null,
                    null,
                    null),
                null,
                false)
        }
    val awayTeam = game.awayTeam
    val awayTeamState =
        if (awayTeam != null) {
            buildTeamSideState(awayTeam, game, isHome = false, logoResolver, appConfig)
        } else {
            TeamSide(
                null,
                TeamInfo(
                    "Unknown",
                    null,
                    null,
                    null,
                    null,
                    null),
                null,
                false)
        }
    val isBasketball = game.isBasketball
    val isCollege = game.isCollege
    val statusLine: StatusLine =
        when (game.status) {
            // The when has no else, so these are the only non-final statuses. A game in progress
            // also lands here, and the live status objects below decide what is shown. They are
            // checked in order: baseball, then football, then generic live, then the schedule
            // date.
            GameStatus.Scheduled,
            GameStatus.Delayed,
            GameStatus.Suspended,
            -> {
                val baseballLiveStatus = game.baseballLiveStatus
                if (baseballLiveStatus != null) {
                    // Baseball past pregame shows no text, only the field diagram. The diagram is
                    // null when fieldInfo is missing.
                    if (baseballLiveStatus.isPregame) {
                        LiveStatusLine(formatter.getString(R.string.status_pre_game), null, false)
                    } else {
                        LiveStatusLine(
                            null,
                            null,
                            false,
                            field = baseballLiveStatus.fieldInfo?.let { fieldDiagram(it) })
                    }
                } else {
                    val footballLiveStatus = game.footballLiveStatus
                    if (footballLiveStatus != null) {
                        LiveStatusLine(
                            liveStatusText(footballLiveStatus, formatter),
                            if (!footballLiveStatus.isPregame && !footballLiveStatus.isHalftime) {
                                footballLiveStatus.time
                            } else {
                                null
                            },
                            true,
                            if (footballLiveStatus.highlight.isNullOrBlank()) {
                                downAndDistanceText(footballLiveStatus.down, footballLiveStatus.yardsToGo)
                            } else {
                                null
                            },
                            if (footballLiveStatus.highlight.isNullOrBlank()) {
                                fieldPositionText(footballLiveStatus)
                            } else {
                                null
                            },
                        )
                    } else {
                        val live = game.live
                        val liveLine =
                            if (live != null) {
                                LiveStatusLine(
                                    liveStatusText(live, formatter),
                                    if (!live.isPregame && !live.isHalftime && live !is LiveStatusBaseball) {
                                        live.time
                                    } else {
                                        null
                                    },
                                    false)
                            } else {
                                null
                            }
                        liveLine ?: run {
                            // A game 2 with no set time gets no "TBD" line, so its date stays one
                            // line and the break step below does nothing to it.
                            val tbd = if (game.isTimeTBD && !game.isGame2) "\nTBD" else ""
                            var dateText =
                                if (game.isTimeTBD) {
                                    formatter.formatDate(game.startDay) + tbd
                                } else {
                                    val startDate = game.startDate
                                    formatter.formatDate(startDate.toLocalDate()) + "\n" + formatter.formatTime(startDate)
                                }
                            // Break at the first space when it comes before the first line break
                            if (dateText.indexOf("\n") > dateText.indexOf(" ")) {
                                val spaceIndex = dateText.indexOf(" ")
                                // If the text has a newline but no space, indexOf(" ") is -1 and
                                // still passes the test above. This guard stops replaceRange(-1,
                                // 0).
                                if (spaceIndex >= 0) {
                                    dateText = dateText.replaceRange(spaceIndex, spaceIndex + 1, "\n")
                                }
                            }
                            // The "Game N" line is added after the break step, so its newline
                            // cannot change where the date is split.
                            if (game.isGame2) {
                                dateText = "Game " + game.gameNumber + "\n" + dateText
                            }
                            val weekName =
                                if (game.isFootball) {
                                    week?.name
                                } else if (game.isPreseason) {
                                    formatter.getString(R.string.preseason)
                                } else {
                                    null
                                }
                            ScheduledStatusLine(dateText, weekName)
                        }
                    }
                }
            }
            // Completed/forfeit and postponed/cancelled share the same date text. Football adds
            // the week name only when a week is given. Other sports add a preseason label only in
            // preseason.
            GameStatus.Completed, GameStatus.Forfeit ->
                CompletedStatusLine(
                    statusText(game, formatter, false),
                    buildString {
                        append(formatter.formatShortDate(game.startDay))
                        if (game.isFootball) {
                            if (week != null) {
                                append("\n" + week.name)
                            }
                        } else if (game.isPreseason) {
                            append("\n" + formatter.getString(R.string.preseason))
                        }
                    })
            GameStatus.Postponed, GameStatus.Cancelled ->
                PostponedStatusLine(
                    statusText(game, formatter, false),
                    buildString {
                        append(formatter.formatShortDate(game.startDay))
                        if (game.isFootball) {
                            if (week != null) {
                                append("\n" + week.name)
                            }
                        } else if (game.isPreseason) {
                            append("\n" + formatter.getString(R.string.preseason))
                        }
                    })
        }
    // The note is computed separately from the status line and can be null.
    val statusNote = getGameStatusNote(game, appConfig, formatter)
    return GameCardState(
        homeTeamState,
        awayTeamState,
        statusLine,
        statusNote,
        !game.isFootball,
        isBasketball,
        isCollege,
        scheduleDataSource,
        game.isFootball && game.isLive,
        note,
    )
}

suspend fun getGameStatusNote(
    game: Game,
    appConfig: AppConfig,
    formatter: ResourceFormatter,
): String? {
    return when (game.status) {
        // Delayed and suspended games prefer a non-blank delay description. Otherwise they fall
        // back to status text, with the score hidden when the config says to.
        GameStatus.Delayed, GameStatus.Suspended -> {
            val delayDescription = game.live?.delayDescription
            if (!delayDescription.isNullOrBlank()) {
                game.live?.delayDescription
            } else {
                statusText(game, formatter, appConfig.shouldHideScore(game))
            }
        }
        // A highlight wins over the hockey power-play text. Scheduled games with neither get no
        // note.
        GameStatus.Scheduled -> {
            val highlight = game.live?.highlight
            if (!highlight.isNullOrBlank()) {
                game.live?.highlight
            } else if (game.isHockey && !game.live?.powerPlayDescription.isNullOrBlank()) {
                formatter.resources.getString(R.string.power_play_prefix, game.live?.powerPlayDescription)
            } else {
                null
            }
        }
        // Final states never carry a note.
        GameStatus.Completed,
        GameStatus.Forfeit,
        GameStatus.Postponed,
        GameStatus.Cancelled,
        -> null
    }
}

fun buildTeamSideState(
    team: Team,
    game: Game,
    isHome: Boolean,
    logoResolver: TeamLogoResolver,
    appConfig: AppConfig,
): TeamSide {
    // Temporary teams get a null id. Possession below still compares against team.id.
    val teamId = if (team.isTemporary) null else team.id
    val displayName =
        resolveTeamNameForConfig(
            team,
            appConfig,
            shortName = true,
            singleLine = true,
        ).displayText(false)
    val logo = logoResource(team, logoResolver, false)
    val record = teamRecord(team, game, logoResolver)
    val rank = teamRank(team, logoResolver)
    val seed = teamSeed(team, logoResolver)
    val timeOuts =
        game.footballLiveStatus?.timeOuts?.let { timeOuts ->
            (if (isHome) timeOuts.home else timeOuts.away).toIntOrNull()
        }
    val teamInfo = TeamInfo(displayName, logo, record, rank, seed, timeOuts)
    val score =
        if (game.isLive || game.isCompleteOrForfeit) {
            if (isHome) {
                game.homeScore
            } else {
                game.awayScore
            }
        } else {
            null
        }
    val hasPossession = game.footballLiveStatus?.let { it.possessionTeamId == team.id } ?: false
    return TeamSide(
        teamId,
        teamInfo,
        score,
        hasPossession)
}

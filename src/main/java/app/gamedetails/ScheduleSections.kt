/*
 * Renders the game-details player list and its row types with Jetpack Compose. PlayerListScreen
 * binds the view model to the screen's lifecycle and collects its matchup state. It then shows
 * either a loading message or the list. The list's item builder is remembered per matchup and tap
 * callback and handed to a scroll-aware list. The other composables each draw one kind of row:
 * game info text with inline icons, player rows, schedule cards, banners, and two-team stat tables
 * whose column widths come from buildWeightList.
 */
package app.gamedetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sports.schedules.football.ncaa.R
import lifecycle.ViewModelLifecycleEffect
import components.BannerBox
import components.StatsHeaderRow
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.foundation.clickable
import app.ui.list.ScrollAwareList
import providers.LocalEventLogger
import androidx.compose.ui.platform.LocalUriHandler
import richtext.appendSeparator
import richtext.iconInlineContent
import richtext.radioInlineContent
import richtext.tvInlineContent
import tables.StatsTextRow
import tables.TableRowBox
import tables.TableSpacer
import theme.LocalAppColors
import app.ui.message.MessageView
import links.PlayerScreenLink

@Composable
fun PlayerListScreen(
    viewModel: GameInfoViewModel,
    onScroll: (Int) -> Unit,
    onPlayerTap: (PlayerScreenLink) -> Unit
) {
    ViewModelLifecycleEffect(viewModel)
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // between those times the last value received stays on screen.
    val matchup by viewModel.matchup.collectAsStateWithLifecycle()
    // Binding to a local val lets the branches smart-cast the delegated value. A state of any
    // other type draws nothing.
    when (val state = matchup) {
        is EmptyViewState.Loading -> MessageView(state.message, null)
        is Matchup -> PlayerListContent(state, onScroll, onPlayerTap)
    }
}

@Composable
fun PlayerListContent(
    matchup: Matchup,
    onScroll: (Int) -> Unit,
    onPlayerTap: (PlayerScreenLink) -> Unit
) {
    // Keyed on matchup and onPlayerTap, so ScrollAwareList receives the same lambda instance until
    // one of them changes; matchupItems adds the actual rows.
    val onTap = remember<LazyListScope.() -> Unit>(matchup, onPlayerTap) {
        { matchupItems(matchup, onPlayerTap) }
    }
    ScrollAwareList(
        onScroll = onScroll,
        content = onTap
    )
}

@Composable
fun GameInfoRow(gen: GameInfo) {
    // Each field is read once into a local so the null checks below can smart-cast it.
    val radio = gen.radio
    val tv = gen.tv
    val weather = gen.weather
    val venue = gen.venue
    val tickets = gen.tickets
    val textColor = LocalAppColors.current.text.primary
    Column(modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp)) {
        val headline = gen.headline
        if (headline != null && headline.isNotBlank()) {
            Text(
                text = headline,
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 19.sp
            )
        }

        // The whole venue block, ticket line included, needs a non-blank venue; tickets without a
        // venue never show.
        if (venue != null && venue.isNotBlank()) {
            val linkOpener = LocalUriHandler.current
            val eventLogger = LocalEventLogger.current
            // Only a ticket link makes the venue line tappable
            val modifier = if (tickets?.url != null) {
                // Passes the URI handler and event logger read above; openTickets decides how to
                // open and log.
                Modifier.clickable { openTickets(linkOpener, gen, eventLogger) }
            } else Modifier

            // Example: venue "Stadium", city "Town" and a ticket label give "Stadium, Town", then
            // a second line with the ticket icon, a space and the label. The venue keeps the
            // Medium weight set on Text, while the city and the label are Normal.
            val text = buildAnnotatedString {
                append(venue)
                val venueCity = gen.venueCity
                if (venueCity != null) {
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(", $venueCity")
                    }
                }
                // The ticket line is added for any non-null tickets, even when its url is null and
                // the line is not tappable.
                if (tickets != null) {
                    append("\n")
                    // This key must match the "[t]" entry in the inlineContent map passed to Text
                    // below.
                    appendInlineContent("[t]")
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(tickets.label)
                    }
                }
            }

            Text(
                text = text,
                modifier = modifier,
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 19.sp,
                inlineContent = mapOf(
                    "[t]" to iconInlineContent(R.drawable.toolbar_ticket, "Tickets", 13.sp, textColor)
                )
            )
        }

        // Builds the info line from weather, TV and radio, in that order. Example: a weather icon
        // with text "Sunny" and tv "TV1" give the icon, a space, "Sunny", whatever appendSeparator
        // adds, the tv icon and " TV1".
        val text = buildAnnotatedString {
            if (weather != null) {
                val weatherText = weather.text
                // The weather placeholder depends only on iconRes, the same condition that adds
                // the "weather" map entry below.
                if (weather.iconRes != null) {
                    appendInlineContent("weather")
                    append(" ")
                }
                if (weatherText != null && weatherText.isNotBlank()) {
                    append(weatherText)
                }
            }

            if (tv != null && tv.isNotBlank()) {
                appendSeparator(null)
                appendInlineContent("tv")
                append(" $tv")
            }

            if (radio != null && radio.isNotBlank()) {
                appendSeparator(null)
                appendInlineContent("radio")
                append(" $radio")
            }
        }

        // The map is mutable so the weather entry can be added only when an icon exists; the tv
        // and radio entries are always present.
        val inlineContent = mutableMapOf(
            "tv" to tvInlineContent(13.sp, LocalAppColors.current.icon.secondary),
            "radio" to radioInlineContent(13.sp, LocalAppColors.current.icon.secondary)
        )
        val weatherIcon = weather?.iconRes
        if (weatherIcon != null) {
            inlineContent["weather"] =
                iconInlineContent(weatherIcon, "", 16.5.sp, LocalAppColors.current.icon.secondary)
        }

        // With no weather, TV or radio the plain text is empty and no Text is drawn.
        if (text.text.isNotEmpty()) {
            Text(
                text = text,
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 19.sp,
                inlineContent = inlineContent
            )
        }
    }
}

@Composable
fun PlayerListItem(
    item: PlayerItem,
    onPlayerTap: (PlayerScreenLink) -> Unit
) {
    // PlayerRow takes these in name, detail, stat order, which differs from the order they are
    // declared in.
    val nameSize = 13.5.sp
    val statSize = 12.sp
    val detailSize = 11.5.sp
    // Player rows pass true to TableRowBox, while ContentCard passes false.
    TableRowBox(true) {
        PlayerRow(item, onPlayerTap, nameSize, detailSize, statSize)
    }
}

@Composable
fun ContentCard(section: ScheduleSection) {
    TableRowBox(false, ScheduleRowContent(section))
}

@Composable
fun SectionBanner(data: SectionBannerData) {
    BannerBox(null) {
        SectionBannerContent(data)
    }
}

@Composable
fun SectionHeaderLambdaG(row: StatsData) {
    // Weights are sized stats + 1 so the first, narrow weight goes to the leading column ahead of
    // the labels. This matches the two rows in GameStatsRow.
    StatsHeaderRow(
        null,
        row.stats.map { it.label }.toImmutableList(),
        buildWeightList(row.stats.size + 1)
    )
}

@Composable
fun GameStatsRow(
    columns: StatsData
) {
    // Both rows use the same weights: each stat's homeName under firstRowTitle, then awayName
    // under secondRowTitle, with a TableSpacer between them.
    Column {
        StatsTextRow(
            columns.firstRowTitle,
            columns.stats.map { it.homeName }.toImmutableList(),
            buildWeightList(columns.stats.size + 1)
        )
        TableSpacer()
        StatsTextRow(
            columns.secondRowTitle,
            columns.stats.map { it.awayName }.toImmutableList(),
            buildWeightList(columns.stats.size + 1)
        )
    }
}

// Column weights: narrow title column, two wide columns, the rest medium
fun buildWeightList(size: Int): ImmutableList<Float> = buildList(size) {
    // Example: size 5 gives [0.45, 1, 1, 0.8, 0.8], size 2 gives [0.45, 1], and size 0 gives an
    // empty list.
    for (i in 0 until size) {
        add(
            when (i) {
                0    -> 0.45f
                1, 2 -> 1f
                else -> 0.8f
            }
        )
    }
}.toImmutableList()

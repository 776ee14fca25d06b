package app.gamedetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import a9.HandType
import app.lines.ui.ListItem
import app.ui.theme.LocalAppColors
import com.selterex.domain.model.game.Game
import links.PlayerScreenLink
import providers.EventLogger
import tables.ItemDivider

/**
 * The matchup's rows in order: the game's facts, the records table under its header, the probable
 * pitchers, the compared stats. Section headers stay on top while their rows scroll.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.matchupItems(matchup: Matchup, onPlayerTap: (PlayerScreenLink) -> Unit) {
    matchup.matchupInfo?.let { info -> item(key = "info", contentType = "info") { GameInfoRow(info) } }
    matchup.recordsInfo?.let { records ->
        stickyHeader(key = "records-header", contentType = "header") { SectionHeaderLambdaG(records) }
        item(key = "records", contentType = "records") { GameStatsRow(records) }
    }
    matchup.probablePitchers?.forEachIndexed { index, row ->
        sectionRow(row, onPlayerTap) { ItemDivider(matchup.probablePitchers.getOrNull(index + 1) is ScheduleSection) }
    }
    matchup.statSections?.forEachIndexed { index, row ->
        sectionRow(row, onPlayerTap, PlayerListItemLambda(matchup, index, 0))
    }
}

/** One row of a section: its banner, the pitchers' names, or a compared stat followed by [divider]. */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.sectionRow(
    row: ListItem,
    onPlayerTap: (PlayerScreenLink) -> Unit,
    divider: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit,
) {
    when (row) {
        is SectionBannerData -> stickyHeader(key = "banner-${row.title}", contentType = "header") { SectionBanner(row) }
        is PlayerItem -> item(key = row.key, contentType = "players") { PlayerListItem(row, onPlayerTap) }
        is ScheduleSection -> {
            item(key = row.key, contentType = "stat", content = ScheduleRowLambda(row))
            item(contentType = "divider", content = divider)
        }
    }
}

/** A banner's content: the home team's name, the section's title in the middle, the away team's name. */
@Composable
fun BoxScope.SectionBannerContent(data: SectionBannerData) {
    val color = LocalAppColors.current.text.secondary
    Text(data.homeName, Modifier.align(Alignment.CenterStart), color, 12.sp, fontWeight = FontWeight.Bold)
    Text(data.title, Modifier.align(Alignment.Center), color, 12.sp, fontWeight = FontWeight.Bold)
    Text(data.awayName, Modifier.align(Alignment.CenterEnd), color, 12.sp, fontWeight = FontWeight.Bold)
}

/** The probable pitchers side by side, home at the start; a pitcher with a page opens it on a tap. */
@Composable
fun PlayerRow(
    item: PlayerItem,
    onPlayerTap: (PlayerScreenLink) -> Unit,
    nameSize: TextUnit,
    detailSize: TextUnit,
    statSize: TextUnit,
) {
    Row(Modifier.fillMaxWidth()) {
        PitcherCell(item.home, true, onPlayerTap, nameSize, detailSize)
        PitcherCell(item.away, false, onPlayerTap, nameSize, detailSize)
    }
}

@Composable
private fun RowScope.PitcherCell(
    pitcher: PitcherProfile,
    start: Boolean,
    onPlayerTap: (PlayerScreenLink) -> Unit,
    nameSize: TextUnit,
    detailSize: TextUnit,
) {
    val colors = LocalAppColors.current
    val link = pitcher.link
    val align = if (start) TextAlign.Start else TextAlign.End
    Column(
        Modifier.weight(1f).then(if (link != null) Modifier.clickable { onPlayerTap(link) } else Modifier),
        horizontalAlignment = if (start) Alignment.Start else Alignment.End,
    ) {
        Text(pitcher.name, color = colors.text.primary, fontSize = nameSize, fontWeight = FontWeight.Medium, textAlign = align)
        val details = listOfNotNull(pitcher.jersey?.let { "#$it" }, pitcher.hand?.let(::handLabel))
        if (details.isNotEmpty()) {
            Text(details.joinToString("  "), color = colors.text.secondary, fontSize = detailSize, textAlign = align)
        }
    }
}

/** The throwing hand as the box scores write it. */
private fun handLabel(hand: HandType): String = when (hand) {
    HandType.Left -> "LHP"
    HandType.Right -> "RHP"
    HandType.Switch, HandType.Both -> "SHP"
}

/** Opens the game's ticket link and logs the tap (with the logger the screen has, if any). */
fun openTickets(linkOpener: UriHandler, gen: GameInfo, eventLogger: EventLogger?) {
    val url = gen.tickets?.url ?: return
    eventLogger?.logEvent("tickets", mapOf("screen" to "game"))
    runCatching { linkOpener.openUri(url) }
}

/**
 * The game's ticket link. The game payload carries only the price ("tp") and nothing in the
 * checkout builds a link, so there is none: the offer shows without opening one.
 */
internal val Game.ticketUrl: String? get() = null

/*
 * Draws a stat-leaders list as one LazyColumn, turning each item by its type into a keyed entry.
 * Column headers go through header, which makes them sticky or plain. Player and team rows both go
 * through LeaderRow, which shows an optional headshot and logo and is clickable only when given a
 * tap action. Dividers are added by looking one item ahead, so only two adjacent rows are parted.
 */
package app.bririro

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.leaders.BigHeaderItem
import app.leaders.FooterItem
import app.leaders.ItemList
import app.leaders.LeaderItem
import app.leaders.PlayerHeaderItem
import app.leaders.PlayerLeaderTable
import app.leaders.PlayerLink
import app.leaders.TeamBririRo
import app.leaders.TeamHeaderItem
import app.ui.theme.LocalAppColors
import coil.compose.AsyncImage

/**
 * A stat-leaders list: stat titles, column headers, leader rows and "view more" footers. With
 * [showSectionHeaders] the column headers stay at the top while their rows scroll. A footer tap
 * gives its tab and stat index to [onSectionTap]; a row tap opens the player when the row links
 * one, else its team.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemListContent(
    items: ItemList,
    showLogos: Boolean,
    showHeadshots: Boolean,
    modifier: Modifier = Modifier,
    showSectionHeaders: Boolean = false,
    onSectionTap: (Int, Int) -> Unit,
    onTeamTap: (Int) -> Unit,
    onPlayerTap: (PlayerLink) -> Unit,
) {
    // Each item's id is its lazy key, so ids must be unique across the list; dividers stay
    // keyless.
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // The index serves only the look-ahead for dividers.
        items.forEachIndexed { index, item ->
            when (item) {
                is BigHeaderItem -> item(key = item.id, contentType = "big-header") { BigHeader(item) }
                is PlayerHeaderItem -> header(item, item.abbreviation, showSectionHeaders)
                is TeamHeaderItem -> header(item, item.abbreviation, showSectionHeaders)
                is PlayerLeaderTable -> item(key = item.id, contentType = "row") {
                    // Team abbreviation and info are joined by two spaces, with blanks dropped:
                    // "ABC" with a blank info gives "ABC". Logo and headshot show only when their
                    // flags allow. A tap opens the player link if there is one, else the team;
                    // with neither, the row isn't clickable.
                    LeaderRow(
                        rank = item.rank,
                        name = item.name,
                        details = listOf(item.teamAbbreviation, item.info).filter { it.isNotBlank() }.joinToString("  "),
                        stat = item.stat,
                        logo = item.logo.takeIf { showLogos },
                        headshot = item.headshot.takeIf { showHeadshots },
                        bold = item.showIcon,
                        onTap = item.playerLink?.let { link -> { onPlayerTap(link) } }
                            ?: item.teamId?.let { id -> { onTeamTap(id) } },
                    )
                }
                is TeamBririRo -> item(key = item.id, contentType = "row") {
                    // Details are hidden when they equal the team's name, so the name isn't shown
                    // twice; team rows never get a headshot and open only through a team id.
                    LeaderRow(
                        rank = item.rank,
                        name = item.name,
                        details = item.teamDetails.takeIf { it != item.name }.orEmpty(),
                        stat = item.stat,
                        logo = item.logo.takeIf { showLogos },
                        headshot = null,
                        bold = item.showIcon,
                        onTap = item.teamId?.let { id -> { onTeamTap(id) } },
                    )
                }
                is FooterItem -> item(key = item.id, contentType = "footer") {
                    // The footer's section and stat indices go to onSectionTap in that order.
                    Footer(item) { onSectionTap(item.sectionIndex, item.statIndex) }
                }
            }
            // Rows are parted by a divider; the row before a header or footer gets none.
            if (item is PlayerLeaderTable || item is TeamBririRo) {
                // The last item has no next one, so it never gets a divider.
                val next = items.getOrNull(index + 1)
                // Row, row, footer gives one divider, between the two rows.
                if (next is PlayerLeaderTable || next is TeamBririRo) item(contentType = "divider") { HorizontalDivider(color = LocalAppColors.current.divider) }
            }
        }
    }
}

/**
 * Sticky and plain headers get different content types, so the list doesn't reuse one kind's
 * layout for the other.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.header(item: LeaderItem, abbreviation: String, sticky: Boolean) {
    if (sticky) {
        stickyHeader(key = item.id, contentType = "sticky-header") { ColumnHeader(abbreviation) }
    } else {
        item(key = item.id, contentType = "header") { ColumnHeader(abbreviation) }
    }
}

@Composable
private fun BigHeader(item: BigHeaderItem) {
    // The card background matches the leader rows and footers.
    val colors = LocalAppColors.current
    Column(modifier = Modifier.fillMaxWidth().background(colors.card.background).padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 6.dp)) {
        Text(text = item.label, color = colors.text.primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // The condition line appears only when it is neither null nor blank.
        item.condition?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, color = colors.text.secondary, fontSize = 12.sp)
        }
    }
}

@Composable
private fun ColumnHeader(abbreviation: String) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().background(colors.background.secondary).padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spacer pushes the abbreviation to the right edge; with the same 16dp side padding as
        // LeaderRow, it ends where the stat text does.
        Spacer(Modifier.weight(1f))
        Text(text = abbreviation, color = colors.text.secondary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun LeaderRow(
    rank: String,
    name: String,
    details: String,
    stat: String,
    logo: Int?,
    headshot: String?,
    bold: Boolean,
    onTap: (() -> Unit)?,
) {
    val colors = LocalAppColors.current
    // clickable sits before padding, so the whole padded row responds; with a null onTap, no click
    // handling is added.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.card.background)
            .then(if (onTap != null) Modifier.clickable(onClick = onTap) else Modifier)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 32dp rank keeps names lined up whatever the rank's length.
        Text(text = rank, color = colors.text.secondary, fontSize = 14.sp, modifier = Modifier.width(32.dp))
        // The headshot comes before the logo when both show, each followed by 8dp.
        headshot?.let {
            AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(36.dp).clip(CircleShape))
            Spacer(Modifier.width(8.dp))
        }
        logo?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(28.dp))
            Spacer(Modifier.width(8.dp))
        }
        // The name column takes the free width; name and details each stay on one line, cut with
        // an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = name,
                color = colors.text.primary,
                fontSize = 15.sp,
                fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Details are left out when blank, so rows without them are one line shorter.
            if (details.isNotBlank()) {
                Text(text = details, color = colors.text.secondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // The stat shares the name's bold, so a highlighted row is bold at both ends.
        Text(
            text = stat,
            color = colors.text.primary,
            fontSize = 15.sp,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.End,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}

/**
 * A full-width footer, clickable across its padding too, in bold centred accent text.
 */
@Composable
private fun Footer(item: FooterItem, onTap: () -> Unit) {
    val colors = LocalAppColors.current
    Text(
        text = item.text,
        color = colors.text.accent,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().background(colors.card.background).clickable(onClick = onTap).padding(vertical = 12.dp),
    )
}

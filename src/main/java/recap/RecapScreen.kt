/*
 * Collects the view model's state and turns a Recap into keyed lazy-list items, one per paragraph,
 * summary line, performance, bet title and bet. Private composables draw each kind of row in the
 * theme's colours. Keys are built from a section prefix plus indexes, so they stay unique across
 * sections.
 */
package recap

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.message.MessageView
import app.ui.support.ScrollableList
import app.ui.theme.LocalAppColors
import images.BaseImage
import links.PlayerScreenLink

/**
 * The recap tab: the headline, the summary, the story, the key performances (a player with a link
 * opens the player), the bet sections and what comes next; or the view model's message.
 */
@Composable
fun RecapScreen(viewModel: RecapViewModel, onScroll: (Int) -> Unit, onPlayerTap: (PlayerScreenLink) -> Unit) {
    // Collection follows the lifecycle and pauses while the screen is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Binding the value to item lets the branches smart-cast it, which the delegated state
    // property does not allow.
    when (val item = state) {
        is StatusMessage -> MessageView(item.message, null)
        is Recap -> ScrollableList(onScroll = onScroll) { recapItems(item, onPlayerTap) }
        // Nothing is drawn until the view model produces a state.
        null -> Unit
    }
}

/**
 * Items are added in the order they appear on screen; each optional part that is null adds
 * nothing.
 */
private fun LazyListScope.recapItems(recap: Recap, onPlayerTap: (PlayerScreenLink) -> Unit) {
    recap.headline?.let { item(key = "headline") { Paragraph(it, 20, FontWeight.Bold) } }
    // Each summary line gets a bullet in front and a heavier weight than the story lines below it.
    recap.summary?.forEachIndexed { i, line -> item(key = "summary-$i") { Paragraph("\u2022 $line", 15, FontWeight.SemiBold) } }
    recap.recap?.forEachIndexed { i, line -> item(key = "recap-$i") { Paragraph(line, 15, FontWeight.Normal) } }
    // The takeIf drops an empty list, so no "Key performances" title shows over zero rows.
    recap.keyPerformances?.takeIf { it.isNotEmpty() }?.let { performances ->
        item(key = "performances") { SectionTitle("Key performances") }
        performances.forEachIndexed { i, p -> item(key = "performance-$i") { PerformanceRow(p, recap.showLogos, recap.showHeadshots, onPlayerTap) } }
    }
    // A section's title is drawn even when its bets are null or empty, and a null title shows as
    // an empty line. Bet keys carry both indexes, so "bet-0-1" and "bet-1-0" stay distinct.
    recap.betSections?.forEachIndexed { i, section ->
        item(key = "bets-$i") { SectionTitle(section.title.orEmpty()) }
        section.bets?.forEachIndexed { j, bet -> item(key = "bet-$i-$j") { BetRow(bet, recap.showLogos) } }
    }
    recap.next?.let { item(key = "next") { Paragraph(it, 15, FontWeight.Normal) } }
}

@Composable
private fun Paragraph(text: String, size: Int, weight: FontWeight) {
    Text(text, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), color = LocalAppColors.current.text.primary, fontSize = size.sp, fontWeight = weight)
}

@Composable
private fun SectionTitle(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp), color = LocalAppColors.current.text.accent, fontSize = 14.sp, fontWeight = FontWeight.Bold)
}

@Composable
private fun PerformanceRow(p: Performance, showLogos: Boolean, showHeadshots: Boolean, onPlayerTap: (PlayerScreenLink) -> Unit) {
    // The local val gives the click lambda a fixed, non-null link to pass on.
    val link = p.playerLink
    Row(
        Modifier.fillMaxWidth().then(if (link != null) Modifier.clickable { onPlayerTap(link) } else Modifier).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A headshot needs both the setting on and a url.
        if (showHeadshots && p.headshotUrl != null) BaseImage(p.headshotUrl, Modifier.size(40.dp).clip(CircleShape))
        if (showLogos) p.teamLogo?.let { Image(painterResource(it), p.teamShortName, Modifier.size(24.dp)) }
        // weight(1f) gives the text column all width left after the images.
        Column(Modifier.weight(1f)) {
            // A null part is dropped; a blank team name is dropped too, but a blank position is
            // kept. Team "ABC", position "QB" and jersey "12" give "ABC • QB • #12".
            val details = listOfNotNull(p.teamShortName?.takeIf { it.isNotBlank() }, p.playerPosition, p.playerJersey?.let { "#$it" }).joinToString(" \u2022 ")
            Text(p.playerName, color = LocalAppColors.current.text.primary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            // The details line is skipped when every part is missing.
            if (details.isNotEmpty()) Text(details, color = LocalAppColors.current.text.secondary, fontSize = 12.sp)
            Text(p.impact, color = LocalAppColors.current.text.primary, fontSize = 14.sp)
        }
    }
}

@Composable
private fun BetRow(bet: BetBreakdown, showLogos: Boolean) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showLogos) bet.teamLogo?.let { Image(painterResource(it), bet.teamShortName, Modifier.size(24.dp)) }
        Column(Modifier.weight(1f)) {
            // Team short name, line type name and bet joined by spaces, leaving out any that is
            // null and a blank team name.
            Text(listOfNotNull(bet.teamShortName?.takeIf { it.isNotBlank() }, bet.lineType?.name, bet.bet).joinToString(" "), color = LocalAppColors.current.text.primary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            // Blank notes add no line.
            if (bet.notes.isNotBlank()) Text(bet.notes, color = LocalAppColors.current.text.secondary, fontSize = 13.sp)
        }
    }
}

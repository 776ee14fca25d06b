/*
 * Draws the team's roster from the view model's state. When the state has a message, the empty
 * state is shown instead of the list; otherwise the rows are drawn in order, as section titles or
 * player rows. Only a player row that has a player link is clickable, and tapping it passes that
 * link to onPlayerTap.
 */
package app.roster

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.support.ScrollableList
import app.ui.theme.LocalAppColors
import images.BaseImage
import lifecycle.ViewModelLifecycleEffect
import links.PlayerScreenLink
import placeholder.EmptyState

/** The team's roster (or depth chart): section titles, then one row per player; a row with a player page opens it. */
@Composable
fun TeamRosterScreen(
    viewModel: TeamRosterViewModel = hiltViewModel(),
    onScroll: (Int) -> Unit,
    onPlayerTap: (PlayerScreenLink) -> Unit,
) {
    ViewModelLifecycleEffect(viewModel)
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val message = state.message
    // A message replaces the whole list, even when the state also has items.
    if (message != null) {
        EmptyState(message)
        return
    }
    ScrollableList(onScroll = onScroll) {
        // RosterItem is sealed, so this when covers both row kinds without an else branch.
        items(state.items) { item ->
            when (item) {
                is SectionHeader -> RosterSectionHeader(item)
                is PlayerState -> RosterPlayerRow(item, onPlayerTap)
            }
        }
    }
}

@Composable
private fun RosterSectionHeader(header: SectionHeader) {
    val colors = LocalAppColors.current
    Text(
        text = header.text,
        modifier = Modifier.fillMaxWidth().background(colors.background.sectionHeader).padding(horizontal = 16.dp, vertical = 7.dp),
        color = colors.text.primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun RosterPlayerRow(player: PlayerState, onPlayerTap: (PlayerScreenLink) -> Unit) {
    val colors = LocalAppColors.current
    val link = player.playerLink
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.background.secondary)
            .then(if (link != null) Modifier.clickable { onPlayerTap(link) } else Modifier)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null url means headshots are off; a blank one keeps the slot so names line up.
        player.imageUrl?.let { url ->
            BaseImage(model = url, modifier = Modifier.size(36.dp).clip(CircleShape))
            // The gap is drawn only with the photo, so rows without a photo have no empty space
            // before the jersey.
            Spacer(Modifier.width(12.dp))
        }
        // The fixed width keeps names lined up across rows; a missing jersey leaves the column
        // blank.
        Text(player.jersey.orEmpty(), Modifier.width(32.dp), color = colors.text.secondary, fontSize = 14.sp)
        Column(Modifier.weight(1f)) {
            Text(player.name, color = colors.text.primary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            // Missing fields are skipped. For example, height "6-2", weight 210 and age 24 give
            // "6-2 · 210 lbs · 24".
            val details = listOfNotNull(
                player.height,
                player.weight?.let { "$it lbs" },
                player.age?.toString(),
                player.collegeYear,
                player.country,
            ).joinToString(" · ")
            // When every detail is missing the line is left out, not drawn empty.
            if (details.isNotEmpty()) Text(details, color = colors.text.secondary, fontSize = 12.sp)
            player.injuryInfo?.let { injury ->
                val labels = listOfNotNull(
                    injury.statusResId?.let { stringResource(it) },
                    injury.practiceResId?.let { stringResource(it) },
                    injury.description,
                )
                // The status and practice labels are resolved from string resources; an injury
                // with none of the three parts shows no line.
                if (labels.isNotEmpty()) Text(labels.joinToString(" · "), color = colors.text.accent, fontSize = 12.sp)
            }
        }
        // The position is the last item of the row, after the weighted name column has taken the
        // remaining width.
        Text(player.position.orEmpty(), color = colors.text.secondary, fontSize = 14.sp)
    }
}

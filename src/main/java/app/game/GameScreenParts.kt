/*
 * Draws the pieces of the game screen: the header with both teams and the status, a one-line
 * notice, the tab row over the pager, a share card with its capture cover, and a scroll listener.
 * GameHeader splits its row into three equal columns. It hands each team to GameHeaderSide and the
 * status line to GameHeaderStatus. GameShareCard reuses GameHeader with callbacks that do nothing.
 * PagerTabRow both reads and moves the PagerState it is given, so the selected tab follows the
 * pager and a tap on a tab moves the pager.
 */
package app.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import a9.CompletedStatusLine
import a9.GameCardState
import a9.LiveStatusLine
import a9.PostponedStatusLine
import a9.ScheduledStatusLine
import a9.StatusLine
import a9.TeamSide
import app.ui.theme.LocalAppColors
import com.selterex.app.model.OffsetDp
import com.selterex.domain.model.game.GameTab
import images.BaseImage
import kotlinx.coroutines.launch

/** Reports each scroll offset a page offers before scrolling; it consumes nothing. */
class GameNestedScrollConnection(private val onScroll: (Offset) -> Unit) : NestedScrollConnection {
    /**
     * This runs before the child scrolls. Returning Offset.Zero claims none of the delta, so the
     * page scrolls by the full amount: a drag of (0, -30) reaches onScroll as (0, -30) and the
     * page still moves 30 px.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        onScroll(available)
        return Offset.Zero
    }
}

/** The game header: the away side on the left, the status in the middle, the home side on the right. */
@Composable
fun GameHeader(
    modifier: Modifier = Modifier,
    header: GameCardState,
    onTeamTap: (Int) -> Unit,
    leftLogoPosition: (OffsetDp) -> Unit,
) {
    // The density is read during composition so the positioning callback below can turn pixels
    // into dp.
    val density = LocalDensity.current
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GameHeaderSide(
            side = header.away,
            onTeamTap = onTeamTap,
            logoModifier = Modifier.onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInRoot()
                // boundsInRoot is in pixels, and toDp divides by the density: a left edge of 96 px
                // at density 3 reports 32 dp. The callback runs again whenever the layout moves
                // the logo, so the caller may receive many positions.
                with(density) { leftLogoPosition(OffsetDp(bounds.left.toDp(), bounds.top.toDp())) }
            },
            modifier = Modifier.weight(1f),
        )
        // All three children have weight 1f, so each one gets a third of the width left after the
        // padding.
        GameHeaderStatus(statusLine = header.statusLine, note = header.statusNote, modifier = Modifier.weight(1f))
        // The home side gets a plain Modifier, so only the away logo's position is ever reported.
        GameHeaderSide(side = header.home, onTeamTap = onTeamTap, logoModifier = Modifier, modifier = Modifier.weight(1f))
    }
}

@Composable
private fun GameHeaderSide(side: TeamSide, onTeamTap: (Int) -> Unit, logoModifier: Modifier, modifier: Modifier) {
    val colors = LocalAppColors.current
    // A temporary team has no id, so it cannot be opened.
    val tapModifier = side.teamId?.let { id -> Modifier.clickable { onTeamTap(id) } } ?: Modifier
    // The whole column, not just the logo, takes the tap, and only when the side has a team id.
    Column(modifier = modifier.then(tapModifier), horizontalAlignment = Alignment.CenterHorizontally) {
        BaseImage(model = side.info.logo, modifier = logoModifier.size(48.dp))
        // The rank gets a trailing space as a separator: rank 5 and name "Ohio" give "5 Ohio".
        // With no rank the name stands alone.
        val rank = side.info.rank?.let { "$it " } ?: ""
        Text(text = rank + side.info.name, color = colors.text.primary, fontSize = 14.sp, textAlign = TextAlign.Center)
        side.info.record?.let { Text(text = it, color = colors.text.secondary, fontSize = 12.sp) }
        // With no score, no score line is drawn, so the column is shorter.
        side.score?.let {
            Text(text = it.toString(), color = colors.text.primary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun GameHeaderStatus(statusLine: StatusLine, note: String?, modifier: Modifier) {
    val colors = LocalAppColors.current
    // Each branch lists its lines from top to bottom. The `+ note` adds the nullable note as the
    // last element.
    val lines = when (statusLine) {
        is LiveStatusLine -> listOf(statusLine.status, statusLine.time, statusLine.downAndDistance, statusLine.fieldPosition)
        is ScheduledStatusLine -> listOf(statusLine.date, statusLine.week)
        is CompletedStatusLine -> listOf(statusLine.status, statusLine.date)
        is PostponedStatusLine -> listOf(statusLine.status, statusLine.date)
    } + note
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Missing parts are dropped: a live line with no down and distance shows status, time and
        // field position, then the note if there is one.
        lines.filterNotNull().forEach { line ->
            Text(text = line, color = colors.text.primary, fontSize = 13.sp, textAlign = TextAlign.Center)
        }
    }
}

/** A one-line notice under the header. */
@Composable
fun GameNotice(modifier: Modifier = Modifier, notice: String) {
    Box(modifier = modifier.padding(horizontal = 12.dp), contentAlignment = Alignment.CenterStart) {
        // A longer notice is cut to a single line.
        Text(text = notice, color = LocalAppColors.current.text.secondary, fontSize = 13.sp, maxLines = 1)
    }
}

/** The tab row over the game pager; a tap scrolls the pager to the tab's page. */
@Composable
fun PagerTabRow(tabs: List<GameTab>, pagerState: PagerState, isScrollable: Boolean) {
    // This early return also protects coerceIn below. With no tabs its range would be 0 to -1, and
    // coerceIn throws on an empty range.
    if (tabs.isEmpty()) return
    // The scope belongs to this composition. Each tap launches the pager animation in it.
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    val content: @Composable () -> Unit = {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                // No tab label resources are in the project; the tab's name stands in.
                text = { Text(text = tab.name) },
                selectedContentColor = colors.text.primary,
                unselectedContentColor = colors.text.secondary,
            )
        }
    }
    // The index is clamped in case the pager has more pages than there are tabs: page 4 with 3
    // tabs selects tab 2.
    val selected = pagerState.currentPage.coerceIn(0, tabs.size - 1)
    if (isScrollable) {
        // edgePadding of 0 dp starts the first tab at the row's edge rather than inset.
        ScrollableTabRow(selectedTabIndex = selected, containerColor = colors.background.primary, edgePadding = 0.dp, tabs = content)
    } else {
        TabRow(selectedTabIndex = selected, containerColor = colors.background.primary, tabs = content)
    }
}

/** The game drawn for sharing: the header without taps. */
@Composable
fun GameShareCard(state: GameState) {
    // Empty callbacks make the shared image ignore taps and report no logo position.
    GameHeader(
        modifier = Modifier.background(LocalAppColors.current.background.primary),
        header = state.gameHeaderState,
        onTeamTap = {},
        leftLogoPosition = {},
    )
}

/** Covers the share card while it is captured. */
@Composable
fun ShareProgress(size: Int, color: Color) {
    // The size is taken as dp for both width and height, and the box is filled with the given
    // colour so it hides the card underneath.
    Box(modifier = Modifier.size(size.dp).background(color), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LocalAppColors.current.text.accent)
    }
}

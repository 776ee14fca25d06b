/*
 * Compose screens for one player's detail page. PlayerDetailsScreen collects the view model's
 * header and top bar states and shows a loading view until the header is loaded.
 * PlayerDetailsContent then stacks the header, the tab area and a bottom banner ad. It shows a tab
 * strip and pager only when there are at least two tabs; otherwise it shows the lone tab directly.
 * PlayerTabContent sends each tab to either the bio list or the game log list.
 */
package app.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads.AdBannerContainer
import app.ads.LAYOUT_BOTTOM_BANNER
import com.selterex.domain.model.ads.AdType
import components.ErrorMessage
import app.common.LoadingView
import app.gamelog.rememberGameLogSections
import lifecycle.ViewModelLifecycleEffect
import app.gamelog.gameLogItems
import androidx.compose.runtime.collectAsState
import ui.pager.tabs.PagerTabs
import app.tabs.TabsPager
import app.text.measureTextWidth
import app.theme.LocalAppColors
import app.topbar.TopBarState
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.selterex.domain.model.ads.AdScreen
import com.sports.schedules.football.ncaa.R

/**
 * Shows an error message when the bio has no items. Otherwise every row gets the same label width,
 * so the values start at one x position.
 */
@Composable
fun PlayerBio(bio: BioTab) {
    val items = bio.items
    if (items.isEmpty()) {
        ErrorMessage("Player bio information is currently not available.")
    } else {
        val textMeasurer = rememberTextMeasurer()
        val density = LocalDensity.current
        // Widest label so all values line up in one column
        val labelWidth = remember(items) {
            items.maxOf { measureTextWidth(textMeasurer, density, it.label, TextStyle(fontSize = 15.sp)) }
        }
        Box(
            Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.background.primary, RectangleShape)
                .padding(horizontal = 18.dp)
        ) {
            // Rows are 8dp apart; each row receives the shared labelWidth.
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(items) { item ->
                    PlayerBioRow(item, labelWidth)
                }
            }
        }
    }
}

/**
 * The height comes from the caller's modifier. Box draws its children in order, so the image sits
 * at the bottom-right corner beneath the text column.
 */
@Composable
fun PlayerHeader(
    modifier: Modifier,
    backgroundColor: Color,
    player: PlayerDetailsModel
) {
    val photo = player.photo
    Box(
        modifier
            .fillMaxWidth()
            .background(backgroundColor, RectangleShape)
    ) {
        val stats = player.stats
        val badges = player.badges
        val position = player.position
        val number = player.number
        val team = player.team

        // A photo wins over the team logo, and with neither nothing is drawn. The blank drawable
        // shows until the image arrives. READ_ONLY lets Coil read its disk cache but not write new
        // entries to it.
        if (photo != null) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(photo.url)
                    .diskCachePolicy(CachePolicy.READ_ONLY)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .width(140.dp),
                placeholder = painterResource(R.drawable.blank),
                contentScale = ContentScale.Crop
            )
        } else if (team?.logoRes != null) {
            Image(
                painter = painterResource(team.logoRes),
                contentDescription = team.name.text(false),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(24.dp)
                    .size(80.dp)
            )
        }

        // Declared after the image, so the text is drawn on top of it.
        Column(modifier = Modifier.padding(start = 20.dp, end = 16.dp, bottom = 10.dp)) {
            Text(
                "${player.firstName} ${player.lastName}",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp
            )

            // The line appears if either value is non-blank. For example, number "12" and position
            // "QB" give "12  QB", joined by two spaces.
            if (!number.isNullOrBlank() || !position.isNullOrBlank()) {
                Spacer(Modifier.height(3.dp))
                Text(
                    listOfNotNull(number, position).joinToString("  "),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            if (team != null) {
                Spacer(Modifier.height(1.dp))
                Text(
                    team.name.text(false),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            // Takes the height left within the header, which pushes badges and stats to its bottom
            // edge.
            Spacer(Modifier.weight(1f))

            if (badges.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each badge is uppercased and padded with two spaces on each side inside a
                    // translucent rounded pill. A 4dp gap follows every badge, including the last.
                    badges.forEach {
                        Text(
                            "  ${it.uppercase()}  ",
                            modifier = Modifier.background(
                                Color.White.copy(alpha = 0.25f),
                                RoundedCornerShape(6.dp)
                            ),
                            color = Color.White,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(Modifier.width(4.dp))
                    }
                }
                Spacer(Modifier.height(4.dp))
            }

            // Unlike badges, stats may be null, so both null and empty skip the row.
            if (!stats.isNullOrEmpty()) {
                Row(verticalAlignment = Alignment.Top) {
                    stats.forEach {
                        PlayerStat(it)
                    }
                }
            }
        }
    }
}

/**
 * Lays out the loaded page top to bottom: header, tab content, banner ad, then the navigation bar
 * inset.
 */
@Composable
fun PlayerDetailsContent(
    header: HeaderLoaded,
    onGameTap: (Long) -> Unit,
    onLegendTap: (String) -> Unit
) {
    Column {
        PlayerHeader(
            Modifier.height(if (header.expandedHeader) 170.dp else 156.dp),
            header.teamColor,
            header.player
        )

        if (header.tabs.size > 1) {
            // Starts on the first page. The page count lambda reads the current tab list.
            val pagerState = rememberPagerState(0) { header.tabs.size }
            val colors = LocalAppColors.current
            PagerTabs(
                tabs = header.tabs,
                pagerState = pagerState,
                backgroundColor = colors.background.primary,
                indicatorColor = header.teamColor,
                selectedColor = colors.text.secondary,
                unselectedColor = colors.text.primary
            )
            // The divider and the tab indicator both use the team color to tie the tabs to the
            // header.
            HorizontalDivider(thickness = 1.dp, color = header.teamColor)
            // The weight gives the pager all the height between the tabs and the ad banner.
            TabsPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                pagerState = pagerState
            ) { page ->
                PlayerTabContent(header.tabs[page], onGameTap, onLegendTap)
            }
        } else {
            // Exactly one tab is shown without a tab strip; an empty tab list shows nothing here.
            header.tabs.firstOrNull()?.let {
                PlayerTabContent(it, onGameTap, onLegendTap)
            }
        }

        // Placed after the content so the banner stays at the bottom of the column.
        AdBannerContainer(format = AdType.Banner, adSlot = LAYOUT_BOTTOM_BANNER, placement = AdScreen.PlayerDetails)
        // Adds the navigation bar's height so the banner is not covered by system navigation.
        Spacer(Modifier.navigationBarsPadding())
    }
}

@Composable
fun PlayerDetailsScreen(
    viewModel: PlayerDetailViewModel = hiltViewModel(),
    onTopBarStateChange: (TopBarState) -> Unit,
    onGameTap: (Long) -> Unit,
    onLegendTap: (String) -> Unit
) {
    // Ties the view model to this screen's lifecycle before its state is read.
    ViewModelLifecycleEffect(viewModel)
    val header: PlayerDetailState = viewModel.header.collectAsState().value
    // Sends the current top bar state to the caller on every recomposition of this screen.
    onTopBarStateChange(viewModel.topBarState.collectAsState().value)
    // A loading header shows its status; a loaded header renders the full page.
    when (header) {
        is HeaderLoading -> LoadingView(header.status)
        is HeaderLoaded -> PlayerDetailsContent(header, onGameTap, onLegendTap)
    }
}

/**
 * Builds game log sections from the tab's games and columns. The coroutine scope is remembered
 * with this composable and is cancelled when it leaves composition. gameLogItems then adds the
 * rows to the list.
 */
@Composable
fun PlayerGameLog(
    tab: GameLogTab,
    onGameTap: (Long) -> Unit,
    onLegendTap: (String) -> Unit
) {
    val scope = rememberCoroutineScope()
    val sections = rememberGameLogSections(tab.games, tab.columns, scope)
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background.primary, RectangleShape)
    ) {
        gameLogItems(tab, onLegendTap, sections, onGameTap)
    }
}

@Composable
fun PlayerStat(stat: LabeledValue) {
    // The 18dp end padding spaces adjacent stats apart in the header's stat row.
    Column(
        modifier = Modifier.padding(end = 18.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The 9sp line height is smaller than the 12.5sp font, which pulls the label close to the
        // bold value below it.
        Text(
            stat.label,
            color = Color.White,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 9.sp
        )
        Text(
            stat.value,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Maps each tab kind to its screen; only the game log uses the tap callbacks.
 */
@Composable
fun PlayerTabContent(
    tab: PlayerTab,
    onGameTap: (Long) -> Unit,
    onLegendTap: (String) -> Unit
) {
    when (tab) {
        is BioTab -> PlayerBio(tab)
        is GameLogTab -> PlayerGameLog(tab, onGameTap, onLegendTap)
    }
}

/*
 * Renders a single draft pick screen in Compose. SelroTroRoute collects SelroTroState from the
 * view model. It shows ErrorMessage when there is no pick, and otherwise calls showPickCard. The
 * card stacks a fixed-height colored header from showPickDetails, an optional scrolling summary, a
 * bottom banner ad and a navigation bar spacer. In the header, the player's name, school, team and
 * stats (via showStatRow) are drawn over the headshot.
 */
package app.selrotro

import app.ads.AdBannerContainer
import app.ads.LAYOUT_BOTTOM_BANNER
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType
import com.sports.schedules.football.ncaa.R
import components.ErrorMessage
import java.util.logging.Level
import lifecycle.ViewModelLifecycleEffect
import logging.log
import app.ui.colors.ThemeColors
import app.ui.state.TopBarState

/**
 * Horizontal inset in dp for the summary text, matching the header column's 20dp start padding.
 */
const val TEXT_INSET = 20

@Composable
fun showPickCard(pick: SelroTro2) {

    Column {

        showPickDetails(pick)

        // A null or blank summary is skipped entirely, so the ad banner then sits directly under
        // the header.
        pick.summary?.takeIf { it.isNotBlank() }?.let {
            // Weight with fill takes all the height between the header and the banner. The scroll
            // lets long text move inside that area instead of pushing the ad off screen.
            Text(
                text = it,
                fontSize = 15.5.sp,
                lineHeight = 20.5.sp,
                color = ThemeColors.current.text.primary,

                modifier = Modifier
                    .weight(1f, true)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = TEXT_INSET.dp, vertical = 18.dp)

            )
        }

        // Drawn after the summary, so it sits at the bottom when a summary fills the middle.
        AdBannerContainer(
            format = AdType.Banner,
            adSlot = LAYOUT_BOTTOM_BANNER,
            placement = AdScreen.SelroTro,
        )

        Spacer(Modifier.navigationBarsPadding())
    }
}

@Composable
fun SelroTroRoute(
    viewModel: SelroTroViewModel = hiltViewModel(),
    onTopBarStateChange: (TopBarState) -> Unit,
) {
    ViewModelLifecycleEffect(viewModel)
    // The top bar state is collected in a lifecycle-aware way and handed to the caller on each
    // recomposition of this function.
    onTopBarStateChange(viewModel.topBarState.collectAsStateWithLifecycle().value)

    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // A null pick, which is the state's default, shows emptyText instead; emptyText also defaults
    // to an empty string.
    when (val pick = state.pick) {
        null -> {
            ErrorMessage(state.emptyText)
        }

        else -> {
            showPickCard(pick)
        }
    }
}

/**
 * Builds the 170dp header tinted with teamColor; because Box draws children in order, the headshot
 * is drawn first and the text column is painted over it.
 */
@Composable
fun showPickDetails(pick: SelroTro2) {
    val player = pick.player
    val school = player.school
    val position = player.position
    val stats = player.stats
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(170.dp)
            .background(color = pick.teamColor),
    ) {
        // With no headshot URL there is no image, and the header keeps only its color and text.
        player.headshotUrl?.let {
            // The READ_ONLY disk policy reads cached images but does not write newly fetched ones
            // to disk; crossfade blends in from the blank placeholder.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(it)
                .diskCachePolicy(CachePolicy.READ_ONLY)
                .crossfade(true)
                .build()
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .width(200.dp)
                    .padding(horizontal = 8.dp),
                placeholder = painterResource(R.drawable.blank),
                contentScale = ContentScale.Fit,
            )
        }

        Column(modifier = Modifier.padding(start = 20.dp, end = 16.dp, bottom = 10.dp)) {
            Text(
                text = player.name,
                color = Color.White,
                fontSize = 22.sp,
                lineHeight = 28.sp,
                fontWeight = FontWeight.Bold,
            )
            // Position and school are joined by two spaces, with nulls dropped. Position QB with a
            // null school gives QB, while both null gives an empty string, which hides this line
            // and its spacer.
            if (listOfNotNull(position, school).joinToString("  ").isNotBlank()) {
                Spacer(modifier = Modifier.height(1.dp))
                Text(
                    text = listOfNotNull(position, school).joinToString("  "),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(text = pick.teamName, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Normal)
                    Text(text = pick.round, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Normal)
                }
                // The logo and its 12dp gap appear only when a resource id is given; the team name
                // serves as its accessibility text.
                pick.teamLogoResource?.let { logo ->
                    Spacer(modifier = Modifier.width(12.dp))
                    Image(
                        painter = painterResource(logo),
                        contentDescription = pick.teamName,
                        modifier = Modifier.size(40.dp),
                    )
                }
            }
            // With no stats, both the weighted spacer and the stats row are left out.
            if (stats.isNotEmpty()) {
                // Takes the column's remaining height within the header, pushing the stats row
                // toward its bottom edge.
                Spacer(Modifier.weight(1f))
                Row(verticalAlignment = Alignment.Top) {
                    // Logs the list's toString, which uses DraftStat's Stat(...) form, each time
                    // this row composes.
                    log(Level.INFO, "**** $stats")
                    stats.forEach { stat ->
                        showStatRow(stat)
                    }
                }
            }
        }
    }
}

/**
 * Shows one stat as a label above its value; the 18dp end padding separates it from the next stat
 * in the row.
 */
@Composable
fun showStatRow(s: DraftStat) {
    Column(
        modifier = Modifier.padding(end = 18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = s.label,
            color = Color.White,
            fontSize = 12.5.sp,
            lineHeight = 9.sp,
            fontWeight = FontWeight.Normal,
        )
        Text(text = s.stat, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

/*
 * Renders the penalties list from PenaltiesViewModel's state. PenaltiesScreen collects uiState.
 * When emptyStateResource is set, it shows a single empty message; otherwise PenaltiesContent
 * builds a lazy scroll list and passes onScroll to it. Each item is either a Period, drawn as a
 * shaded header band, or a Penalty, drawn as a row with the team logo and description and a
 * divider below.
 */
package penalties

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.TeamLogo
import app.ui.support.UiUtils
import lists.ListBuilder
import scrolling.SavedStateLookup
import theme.AppTheme

@Composable
fun PenaltiesScreen(
    viewModel: PenaltiesViewModel,
    onScroll: (Int) -> Unit
) {
    // Before the view model's first game update, the state has no items and no empty resource, so
    // an empty list appears rather than the message.
    val state = UiUtils.rememberCollectedState(viewModel.uiState).value

    val emptyResId = state.emptyStateResource

    if (emptyResId != null) {
        val message = stringResource(emptyResId)
        ListBuilder.EmptyMessage(message = message)
    } else {
        PenaltiesContent(
            state = state,
            onScroll = onScroll
        )
    }
}

@Composable
fun PenaltiesContent(
    state: PenaltiesState,
    onScroll: (Int) -> Unit
) {
    SavedStateLookup.ScrollList(onScroll = onScroll) {
        // Keys keep each row's state and animation across updates, for example "period_1st_0" for
        // a header. contentType lets headers and penalty rows each reuse only their own kind of
        // composition while scrolling.
        items(
            items = state.items,
            // Prefixes keep period keys and penalty keys apart.
            key = { item ->
                when (item) {
                    is Period -> "period_${item.key}"
                    is Penalty -> "penalty_${item.key}"
                }
            },
            contentType = { item ->
                when (item) {
                    is Period -> 0
                    is Penalty -> 1
                }
            }
        ) { item ->
            when (item) {
                is Period -> {
                    PeriodHeader(period = item)
                }

                is Penalty -> {
                    // Only penalty rows animate their placement; headers move without animation.
                    PenaltyRow(
                        penalty = item,
                        modifier = Modifier.animateItem()
                    )
                }
            }
        }
    }
}

@Composable
fun PeriodHeader(
    period: Period
) {
    val palette = AppTheme.LocalThemeColors.current
    // The full-width band with the secondary background marks where a new period starts.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(palette.backgrounds.secondary, RectangleShape)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    ) {
        Text(
            text = period.label,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .wrapContentHeight(),
            color = palette.text.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun PenaltyRow(
    penalty: Penalty,
    modifier: Modifier
) {
    val palette = AppTheme.LocalThemeColors.current
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo width and size are given in sp and converted to dp, so they grow with the
            // user's font scale along with the text.
            TeamLogo(
                Modifier
                    .fillMaxHeight()
                    .width(with(LocalDensity.current) { 38.sp.toDp() }),
                penalty.teamShortName,
                penalty.teamLogoResource,
                penalty.teamLogoContentDescription,
                with(LocalDensity.current) { 24.sp.toDp() },
                14.sp,
                FontWeight.Medium
            )
            // weight(1f) gives the description all the width left after the logo, so long text
            // wraps onto more lines.
            Text(
                text = penalty.description,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                color = palette.text.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 17.sp
            )
        }
        // Every penalty row ends with a divider; headers have none.
        HorizontalDivider(color = palette.divider)
    }
}

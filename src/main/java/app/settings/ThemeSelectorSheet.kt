/*
 * Shows the theme picker as a sheet. ThemeSelectorSheet wraps ThemeSelectorScreen with a callback
 * that pops the back stack. The screen collects FavoriteTeamsViewModel's items and lists them
 * under a title, and FavoriteTeamItem draws each row. A tap first hands the option's value to the
 * view model and only then runs the close callback. ListDivider is shared with the time zone
 * picker, which separates its rows with it too.
 */
package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ui.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R

/**
 * The theme picker ([com.selterex.app.navigation.Route.Sheet.ThemeSelector]): favourite teams,
 * then the colours, then the other teams. A tap applies that theme and closes the sheet.
 */
@Composable
fun ThemeSelectorSheet(navController: NavHostController) {
    // The screen closes itself only through this callback, so it has no navigation logic of its
    // own.
    ThemeSelectorScreen(onSelected = { navController.popBackStack() })
}

/**
 * By default the view model comes from Hilt, scoped to the current navigation entry; a caller may
 * pass another.
 */
@Composable
internal fun ThemeSelectorScreen(
    viewModel: FavoriteTeamsViewModel = hiltViewModel(),
    onSelected: () -> Unit,
) {
    // Recomposes whenever the items flow emits, so a new selection moves the check mark.
    val items = viewModel.items.collectAsState().value
    val colors = LocalAppColors.current
    Column {
        Text(
            text = stringResource(R.string.select_theme_color_title),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            color = colors.text.primary,
            fontSize = 20.sp,
        )
        // Option rows are keyed by option.id, which must be unique because lazy list keys may not
        // repeat; divider items carry no key and are tracked by position.
        LazyColumn {
            // Every row, the last included, is followed by a divider.
            items.forEach { option ->
                item(key = option.id) { FavoriteTeamItem(viewModel, option, onSelected) }
                item { ListDivider() }
            }
        }
    }
}

/** One theme: the team's logo, or a dot in its colours, the label, and a check when selected. */
@Composable
internal fun FavoriteTeamItem(
    viewModel: FavoriteTeamsViewModel,
    option: SettingsOptionTheme,
    onSelected: () -> Unit,
) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The choice reaches the view model before the sheet is closed by onSelected.
                viewModel.onThemeSelected(option.value)
                onSelected()
            }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val logo = option.logo
        // Teams with a logo show the image; other options draw a dot of the same 28 dp size, so
        // the labels line up in one column.
        if (logo != null) {
            Image(
                painter = painterResource(logo),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
            )
        } else {
            // The secondary colour, where there is one, rings the primary.
            val dot = Modifier.size(28.dp).background(option.color, CircleShape)
            // An empty Spacer serves as the dot, since its modifier alone gives the size, fill and
            // optional ring.
            Spacer(
                option.secondaryColor?.let { dot.border(3.dp, it, CircleShape) } ?: dot
            )
        }
        // weight(1f) lets the label take the free width and pushes the check to the end of the
        // row.
        Text(
            text = option.label,
            modifier = Modifier.weight(1f).padding(start = 16.dp),
            color = colors.text.primary,
            fontSize = 17.sp,
        )
        if (option.selected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                tint = colors.icons.accent,
            )
        }
    }
}

@Composable
internal fun ListDivider() {
    // Both pickers separate their rows with this divider in the theme's divider colour.
    HorizontalDivider(color = LocalAppColors.current.divider)
}

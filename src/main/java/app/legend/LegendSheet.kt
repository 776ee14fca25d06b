/*
 * Draws the legend sheet in one LazyColumn from LegendViewModel's uiState. An optional empty text
 * comes first. Then each section shows a bold label over a divider, followed by one row per
 * abbreviation. The composable only reads the state; the view model does the loading.
 */
package app.legend

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.legend.state.LegendViewModel
import app.ui.theme.LocalAppColors

/**
 * The legend sheet ([com.selterex.app.navigation.Route.Sheet.Legend]): each section's label, then
 * its abbreviations with what they stand for; the empty text when there are none. Nothing shows
 * until the legends have loaded.
 */
@Composable
fun LegendSheet(viewModel: LegendViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. While the
    // value is null, nothing is drawn.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value ?: return
    val colors = LocalAppColors.current
    LazyColumn(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        // The empty text does not hide the sections: if both are present, both show, with the text
        // on top.
        state.emptyText?.let { text ->
            item(key = "empty") {
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    color = colors.text.secondary,
                    fontSize = 15.sp,
                )
            }
        }
        // Each section's label and divider share one item, keyed by the section's position.
        state.sections.forEachIndexed { index, section ->
            item(key = "section-$index") {
                Text(
                    text = section.label,
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 6.dp),
                    color = colors.text.primary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
                HorizontalDivider(color = colors.divider)
            }
            // Abbreviation rows have no key, so they are identified by their position.
            items(section.items) { item ->
                Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp)) {
                    // The fixed 72 dp label column lines up the descriptions across rows; a longer
                    // label wraps inside it.
                    Text(
                        text = item.label,
                        modifier = Modifier.width(72.dp),
                        color = colors.text.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(text = item.description, color = colors.text.secondary, fontSize = 14.sp)
                }
            }
        }
    }
}

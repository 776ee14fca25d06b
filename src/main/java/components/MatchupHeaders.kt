/*
 * Two header pieces for stat sections. One is a full-width coloured box that holds any content.
 * The other is a row with a bold title followed by centred bold column labels, with every cell
 * sized by weight.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors
import kotlinx.collections.immutable.ImmutableList

/** A section's banner on [color], the section colour if none. */
@Composable
fun BannerBox(color: Color?, content: @Composable BoxScope.() -> Unit) {
    // Background comes before padding, so the colour also covers the 12 dp and 8 dp margins.
    Box(
        Modifier
            .fillMaxWidth()
            .background(color ?: LocalAppColors.current.background.sectionHeader)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        content = content,
    )
}

/** A table's header: [title] (none if null), then [labels], each cell as wide as its weight in [weights]. */
@Composable
fun StatsHeaderRow(title: String?, labels: ImmutableList<String?>, weights: ImmutableList<Float>) {
    // The title and all the labels share this one secondary text colour.
    val color = LocalAppColors.current.text.secondary
    Row(
        Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background.sectionHeader)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weights[0] belongs to the title, so weights must hold one more entry than labels, or
        // indexing throws during composition. For example, 3 labels with weights [2, 1, 1, 1] give
        // the title 2/5 of the width and each label 1/5.
        Text(title.orEmpty(), Modifier.weight(weights[0]), color, 12.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        labels.forEachIndexed { i, label ->
            Text(label.orEmpty(), Modifier.weight(weights[i + 1]), color, 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, maxLines = 1)
        }
    }
}

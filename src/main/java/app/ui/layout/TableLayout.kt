package app.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors

/** The edge of a table, above it ([top]) or below: a line in [color], the divider colour if none. */
@Composable
fun TableEdge(color: Color?, top: Boolean) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(top = if (top) 8.dp else 0.dp, bottom = if (top) 0.dp else 8.dp)
            .height(1.dp)
            .background(color ?: LocalAppColors.current.divider),
    )
}

/** The header row of a table, on the section colour. */
@Composable
fun TableHeader(modifier: Modifier, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier
            .background(LocalAppColors.current.background.sectionHeader)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

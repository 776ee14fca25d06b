package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/** The text of a table cell, one line in the table's primary colour. */
@Composable
fun TableText(modifier: Modifier, text: String, fontWeight: FontWeight? = null) {
    Text(text, modifier, LocalAppColors.current.text.primary, 14.sp, fontWeight = fontWeight, maxLines = 1)
}

/** A rounded card across the list, holding [content] (the odds tab's titles). */
@Composable
fun LinesCard(content: @Composable () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .background(LocalAppColors.current.card.background, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        content()
    }
}

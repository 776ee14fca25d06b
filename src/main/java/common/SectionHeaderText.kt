package common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/** The text of a section header row (label and column headings), right-aligned unless told. */
@Composable
fun SectionHeaderText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.End,
) {
    Text(
        text = text,
        modifier = modifier,
        color = LocalAppColors.current.text.primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        textAlign = textAlign,
    )
}

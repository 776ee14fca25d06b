package text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/** A row label in a stats table. */
@Composable
fun LabelText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = LocalAppColors.current.text.primary,
) {
    Text(text = text, modifier = modifier, color = color, fontSize = 14.sp, textAlign = textAlign)
}

/** A value in a stats table, right-aligned in its column. */
@Composable
fun StatText(text: AnnotatedString, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, color = LocalAppColors.current.text.primary, fontSize = 14.sp, textAlign = TextAlign.End)
}

/** [stat] followed by [extra] (a rank such as "#12") in [extraColor]; a missing stat shows as "-". */
fun combineStats(stat: String?, extra: String?, extraColor: Color): AnnotatedString =
    buildAnnotatedString {
        append(stat ?: "-")
        if (!extra.isNullOrBlank()) {
            withStyle(SpanStyle(color = extraColor, fontSize = 11.sp)) { append(" $extra") }
        }
    }

package app.ui.topbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/** Height of the top bar, system bar insets excluded. */
val TopBarHeight = 56.dp

/** Width of one action slot, the navigation icon's included. */
val TopBarActionWidth = touchTargetSize

/** One-line title in the top bar's content colour. */
@Composable
fun TopBarTitle(title: String) {
    Text(
        text = title,
        color = LocalAppColors.current.topBar.content,
        fontSize = 19.sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

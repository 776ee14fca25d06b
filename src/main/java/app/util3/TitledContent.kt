/*
 * Lays out a bold 18 sp title, resolved from a string resource, above caller-supplied content in a
 * full-width column.
 */
package app.util3

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/** A sheet's body under its [title] (a string resource). */
@Composable
fun TitledContent(@StringRes title: Int, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Only the title gets the 16 dp side and top padding, so the content has to bring its own
        // insets.
        Text(
            text = stringResource(title),
            color = LocalAppColors.current.text.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
        )
        // Drawn after the title in the same Column, so it stacks directly beneath at full width.
        content()
    }
}

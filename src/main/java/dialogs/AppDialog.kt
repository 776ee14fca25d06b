/*
 * Draws a modal card dialog in the theme's card colour, with an optional bold title over caller
 * content in one padded, centred column.
 */
package dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.theme.LocalAppColors

/**
 * A small dialog over the screen: an optional title above [content]. A tap outside or back calls
 * [onDismiss].
 */
@Composable
fun AppDialog(
    title: String?,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit,
) {
    // Dismiss requests go straight to onDismiss; the dialog stays while the caller keeps composing
    // it.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = LocalAppColors.current.card.background,
        ) {
            // The 24 dp padding is inside the card, insetting title and content from its corners.
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null title drops the text and its 12 dp gap, so content starts at the top
                // padding.
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(bottom = 12.dp),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                content()
            }
        }
    }
}

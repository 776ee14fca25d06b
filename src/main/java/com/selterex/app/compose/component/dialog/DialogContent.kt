/*
 * Wraps the platform Compose dialog in a rounded, themed panel of bounded width that holds an
 * optional title and optional content. Every dismiss request is routed to onDismiss. When the
 * title or content is absent it is skipped, so the panel can show only one of them.
 */
package com.selterex.app.compose.component.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import com.selterex.app.compose.theme.AppThemeLocal

@Composable
fun Dialog(
    title: String?,
    text: (@Composable () -> Unit)?,
    onDismiss: () -> Unit,
    properties: DialogProperties = DialogProperties(),
) {
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = properties
    ) {
        // Background comes before padding, so the padding stays inside the rounded colored area.
        // widthIn keeps the panel between DialogMinWidth and DialogMaxWidth however long the text
        // is.
        Column(
            modifier = Modifier
                .background(
                    color = AppThemeLocal.current.dialog.background,
                    shape = RoundedCornerShape(DialogCornerRadius)
                )
                .widthIn(min = DialogMinWidth, max = DialogMaxWidth)
                .padding(DialogPadding)
        ) {
            // A null or blank title, such as "" or " ", draws neither the title nor its padding.
            if (title != null && title.isNotBlank()) {
                DialogTitle(
                    modifier = Modifier.padding(DialogTitlePadding),
                    text = title
                )
            }
            if (text != null) {
                // Takes the remaining height without forcing the content to fill it
                Box(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .align(Alignment.Start)
                ) {
                    text()
                }
            }
        }
    }
}

/*
 * Builds a confirm dialog on the shared Dialog panel: a centered message, then a row of buttons
 * pushed to the end, with a bold confirm button and an optional cancel button. Both the cancel
 * button and dismissal outside the buttons run onDismiss.
 */
package com.selterex.app.compose.component.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties

/**
 * onDismiss defaults to onConfirm, so a caller that leaves it out gets confirm behavior on back
 * press or an outside tap.
 */
@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    confirmText: String,
    cancelText: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = onConfirm,
    properties: DialogProperties = DialogProperties(),
) {
    Dialog(
        title = title,
        onDismiss = onDismiss,
        properties = properties,
        text = {
            Column {
                DialogText(
                    text = text
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(DialogButtonsPadding),
                ) {
                    // Pushes the buttons to the end of the row
                    Spacer(Modifier.weight(1f))
                    // The confirm button is placed first, so it sits to the left of the cancel
                    // button when both show.
                    DialogButton(
                        text = confirmText,
                        onTap = onConfirm,
                        fontWeight = FontWeight.Bold
                    )
                    // The cancel button appears only for non-blank text, so null, "" and "  " all
                    // leave the confirm button alone at the row's end.
                    if (cancelText != null && cancelText.isNotBlank()) {
                        DialogButton(
                            text = cancelText,
                            onTap = onDismiss
                        )
                    }
                }
            }
        }
    )
}

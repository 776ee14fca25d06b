package com.selterex.app.compose.component.dialog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

// Sizes of the app's dialogs (Dialog, ConfirmDialog).

val DialogCornerRadius = 12.dp

val DialogMinWidth = 280.dp

val DialogMaxWidth = 560.dp

/** Inside the dialog's rounded background. */
val DialogPadding = PaddingValues(top = 20.dp, bottom = 8.dp, start = 20.dp, end = 20.dp)

/** Below the title, before the text. */
val DialogTitlePadding = PaddingValues(bottom = 12.dp)

/** Around the row of buttons under the text. */
val DialogButtonsPadding = PaddingValues(top = 12.dp)

package placeholder

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import components.ErrorMessage

/** A screen's empty message, the string resource [message], in place of its content. */
@Composable
fun EmptyState(@StringRes message: Int) {
    ErrorMessage(stringResource(message))
}

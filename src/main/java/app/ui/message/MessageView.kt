package app.ui.message

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import placeholder.EmptyState

/** A message in place of a list; with [onTap] the message can be tapped (to try again). */
@Composable
fun MessageView(@StringRes message: Int, onTap: (() -> Unit)?) {
    Box(
        Modifier.fillMaxWidth().then(if (onTap != null) Modifier.clickable(onClick = onTap) else Modifier).padding(vertical = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        EmptyState(message)
    }
}

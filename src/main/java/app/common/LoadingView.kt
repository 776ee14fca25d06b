package app.common

import androidx.compose.runtime.Composable
import app.schedule.LoadingIndicator
import components.ErrorMessage

/** A screen still loading: the loading indicator, or [status] in its place once loading failed. */
@Composable
fun LoadingView(status: String?) {
    if (status == null) LoadingIndicator() else ErrorMessage(status)
}

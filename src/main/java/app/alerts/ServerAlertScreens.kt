package app.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ui.theme.LocalAppColors
import coil.compose.AsyncImage

/**
 * The server's alert dialog ([com.selterex.app.navigation.Route.Dialog.ServerAlert]): title, message,
 * the server's button (opens its link, if any) and, unless the server hides it, cancel. Each closes it.
 */
@Composable
fun ServerAlertDialog(
    navController: NavHostController,
    viewModel: ServerAlertDialogViewModel = hiltViewModel(),
) {
    val state = viewModel.state.collectAsState().value ?: return
    val uriHandler = LocalUriHandler.current
    val colors = LocalAppColors.current
    // The dialog's window spans the screen (its route turns the platform width off): the card is centred.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Surface(
            modifier = Modifier.padding(32.dp),
            shape = RoundedCornerShape(8.dp),
            color = colors.background.primary,
        ) {
            Column(Modifier.padding(24.dp)) {
                Text(state.title, color = colors.text.primary, fontSize = 20.sp)
                Text(state.message, Modifier.padding(top = 16.dp), color = colors.text.primary)
                Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
                    if (state.showCancelButton) {
                        TextButton(onClick = { navController.popBackStack() }) { Text(stringResource(android.R.string.cancel)) }
                    }
                    TextButton(onClick = { close(navController, uriHandler, state.url) }) { Text(state.button) }
                }
            }
        }
    }
}

/**
 * The server's alert sheet ([com.selterex.app.navigation.Route.Sheet.ServerAlert]): its icon, the
 * title and message rendered from markdown, the call to action (opens its link) and dismiss.
 */
@Composable
fun ServerAlertSheet(
    navController: NavHostController,
    viewModel: ServerAlertSheetViewModel = hiltViewModel(),
) {
    val state = viewModel.state.collectAsState().value ?: return
    val uriHandler = LocalUriHandler.current
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        state.iconUrl?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(64.dp)) }
        Text(state.title, Modifier.padding(top = 8.dp), color = colors.text.primary, fontSize = 20.sp)
        Text(state.message, Modifier.padding(top = 16.dp), color = colors.text.primary)
        if (state.callToActionText.isNotEmpty()) {
            Button(
                onClick = { close(navController, uriHandler, state.url) },
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            ) { Text(state.callToActionText) }
        }
        if (state.dismissText.isNotEmpty()) {
            TextButton(onClick = { navController.popBackStack() }) { Text(state.dismissText) }
        }
    }
}

/** Closes the alert, then opens [url] when the server gave one (nothing opens when no app takes it). */
private fun close(navController: NavHostController, uriHandler: UriHandler, url: String?) {
    navController.popBackStack()
    url?.let { runCatching { uriHandler.openUri(it) } }
}

package app.ui.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

/** The flow's value as state, collected while the lifecycle is at least started. */
@Composable
fun <T> rememberCollectedState(flow: StateFlow<T>): State<T> = flow.collectAsStateWithLifecycle()

object UiUtils {
    /** A view intent for [uri] that this app's deep links answer. */
    @JvmStatic
    fun createViewIntent(context: Context, uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)

    /** The key of the text setting stored under [name]. */
    @JvmStatic
    fun newNamedState(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    @JvmStatic
    @Composable
    fun <T> rememberCollectedState(flow: StateFlow<T>): State<T> = app.ui.support.rememberCollectedState(flow)
}

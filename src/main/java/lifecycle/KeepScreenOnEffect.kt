package lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.lifecycleScope
import app.scores.AppViewModel
import app.scores.storedSetting
import kotlinx.coroutines.launch

/**
 * Keeps the screen on while the screen is started and "Keep screen on" is stored on. The setting is read at
 * each start, so a change on the settings screen holds when this screen shows again. Start and stop rather than
 * composition: the screen left stops before the next one starts, so its reset never undoes the next one's flag.
 */
@Composable
fun KeepScreenOnEffect(appConfig: AppViewModel) {
    val view = LocalView.current
    LifecycleStartEffect(view, appConfig) {
        val read = lifecycleScope.launch { view.keepScreenOn = appConfig.storedSetting { it.keepScreenOnKey } ?: false }
        onStopOrDispose {
            read.cancel()
            view.keepScreenOn = false
        }
    }
}

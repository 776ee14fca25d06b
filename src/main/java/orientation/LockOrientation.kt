package orientation

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.scores.AppViewModel
import app.scores.storedSetting
import kotlinx.coroutines.launch

/**
 * Applies the portrait-lock setting to the activity it is made for: portrait while the setting is
 * on, the sensor's choice otherwise. The activity calls it as `lockOrientation()`.
 */
class LockOrientation(private val activity: AppCompatActivity, private val appConfig: AppViewModel) {
    operator fun invoke() {
        activity.lifecycleScope.launch {
            val portraitLock = appConfig.storedSetting { it.lockPortraitKey } ?: false
            activity.requestedOrientation =
                if (portraitLock) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}

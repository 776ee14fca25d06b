package orientation

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Applies the portrait-lock setting to the activity it is made for: portrait while the setting is
 * on, the sensor's choice otherwise. The activity calls it as `lockOrientation()`.
 */
class LockOrientation(private val activity: AppCompatActivity, private val portraitLock: Flow<Boolean>) {
    operator fun invoke() {
        activity.lifecycleScope.launch {
            activity.requestedOrientation =
                if (portraitLock.first()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}

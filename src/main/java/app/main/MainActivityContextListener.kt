/*
 * Runs one of two setup steps when the activity's context becomes available, chosen by kind. Kind
 * 0 calls the activity's inject(), and any other value installs the AppCompat view factory and
 * creates its delegate.
 */
package app.main

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.selterex.app.ui.activities.MainActivity

class MainActivityContextListener(private val activity: MainActivity, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        when (kind) {
            0 -> {
                activity.inject()
            }
            else -> {
                // Sets up the AppCompat delegate with its saved state
                val delegate = activity.delegate
                delegate.installViewFactory()
                // The restored bundle is consumed here, so a later read of that key gets null.
                delegate.onCreate(activity.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat"))
            }
        }
    }
}

/*
 * Lazily creates one FirebaseAnalytics for the default FirebaseApp and returns that same instance
 * on every later call.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp

internal object AnalyticsHolder {
    @Volatile private var instance: FirebaseAnalytics? = null
    private val lock = Any()

    internal fun getAnalytics(): FirebaseAnalytics {
        // The volatile read skips the lock once the instance is set, and the second check under
        // the lock stops two racing threads from both creating it.
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    // The default app; reading its context checks that it was not deleted.
                    val app = FirebaseApp.getInstance()
                    instance = FirebaseAnalytics.getInstance(app.applicationContext)
                }
            }
        }
        return instance!!
    }
}

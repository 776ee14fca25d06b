package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import executors.AppInstance

internal object AnalyticsHolder {
    @Volatile private var instance: FirebaseAnalytics? = null
    private val lock = Any()

    internal fun getAnalytics(): FirebaseAnalytics {
        // Double-checked locking: the volatile read skips the lock once set, and the second null
        // check stops two threads both creating the instance.
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    val app = AppInstance.getInstance()
                    app.ensureValid()
                    instance = FirebaseAnalytics.getInstance(app.context)
                }
            }
        }
        return instance!!
    }
}

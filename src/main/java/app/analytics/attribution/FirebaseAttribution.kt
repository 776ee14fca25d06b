package app.analytics.attribution

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import app.analytics2.AnalyticsListener
import app.events.AnalyticsEvent
import app.firebase.KeyValueSink
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.selterex.domain.model.ads.AdScreen
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Firebase as an analytics back end: events go to Firebase Analytics under their names, and
 * [fetchPushToken] asks Firebase Messaging for the device's push token.
 */
class FirebaseAttribution(private val dispatcher: CoroutineDispatcher) : AnalyticsListener, KeyValueSink {

    override fun onEvent(event: AnalyticsEvent, details: Map<String, Any?>?) {
        logEvent(event.name, details)
    }

    override fun onEventDetails(event: AnalyticsEvent?, details: LinkedHashMap<String, Any?>?) {
        event?.let { logEvent(it.name, details) }
    }

    /** Ad revenue is reported to the backend only (AnalyticsSyncObserver). */
    override fun onAdRevenue(revenue: Float, screen: AdScreen?, currency: String, adCode: String, currencyCode: String?) = Unit

    /** A value of a type a Bundle cannot hold fails the event, which is logged and dropped. */
    private fun logEvent(name: String, details: Map<String, Any?>?) {
        runCatching {
            Firebase.analytics.logEvent(name, details?.let { bundleOf(*it.toList().toTypedArray()) })
        }.onFailure {
            Log.e(FirebaseAttribution::class.java.simpleName, "logEvent", it)
        }
    }

    /** The default Firebase app once [attribute] has set it up; null while none is (no project configured). */
    @Volatile
    private var firebaseApp: FirebaseApp? = null

    /**
     * Sets up the default Firebase app from the build's resources before anything reports to it;
     * nothing changes when it is set up already or no project is configured. A failure is logged.
     */
    fun attribute(context: Context) {
        runCatching { firebaseApp = FirebaseApp.initializeApp(context) }.onFailure {
            Log.e(FirebaseAttribution::class.java.simpleName, "attribute", it)
        }
    }

    // Keys, log lines and exceptions go to Firebase only while a Firebase app is set up.
    override fun setUserProperty(key: String, value: String) {
        if (firebaseApp == null) return
        Firebase.analytics.setUserProperty(key, value)
        Firebase.crashlytics.setCustomKey(key, value)
    }

    override fun log(message: String) {
        if (firebaseApp != null) Firebase.crashlytics.log(message)
    }

    override fun recordException(throwable: Throwable) {
        if (firebaseApp != null) Firebase.crashlytics.recordException(throwable)
    }

    /** Null when no Firebase app is set up in this process (no project configured): there is no token then. */
    suspend fun fetchPushToken(): String? = withContext(dispatcher) {
        runCatching { FirebaseMessaging.getInstance() }.getOrNull()?.token?.await()
    }
}

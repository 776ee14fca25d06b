/*
 * Sends analytics events, user properties, crash logs and push-token requests to Firebase behind
 * the app's tracker and push-token interfaces. Call initialize first: it starts the Firebase app
 * and writes the same user id and five keys (type, store, league, timezone, locale) to both
 * Crashlytics and Analytics. setUserProperty likewise writes each pair to both services, so crash
 * reports and analytics carry matching attributes. Failures in initialize and logEvent are logged
 * and swallowed, while fetchPushToken turns the callback-based token task into a suspend call.
 */
package com.selterex.app.attribution.wrapper

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.selterex.domain.model.push.PushTokenProvider
import com.selterex.domain.usecase.AppConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import org.joda.time.DateTimeZone
import tracking.AnalyticsTracker
import tracking.ErrorLogger
import tracking.UserPropertyTracker
import ui.DimensionUtils
import util.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FirebaseWrapper constructor(
    private val config: AppConfig,
) : AnalyticsTracker, UserPropertyTracker, ErrorLogger, PushTokenProvider {

    /**
     * Each property is also written to Crashlytics as a custom key, so crash reports can be
     * filtered by the same values.
     */
    override fun setUserProperty(key: String, value: String) {
        Firebase.analytics.setUserProperty(key, value)
        Firebase.crashlytics.setCustomKey(key, value)
    }

    override fun logEvent(event: String, params: Map<String, Any?>?) {
        runCatching {
            if (params != null) {
                // The map is spread into Bundle pairs; bundleOf throws for value types a Bundle
                // cannot hold, and that exception lands in onFailure instead of reaching the
                // caller.
                Firebase.analytics.logEvent(
                    event,
                    bundleOf(
                        *params.toList().toTypedArray()
                    )
                )
            } else {
                Firebase.analytics.logEvent(event, null)
            }
        }.onFailure {
            Log.e(FirebaseWrapper::class.java.simpleName, "sendEvent", it)
        }
    }

    override fun logException(throwable: Throwable) {
        Firebase.crashlytics.recordException(throwable)
    }

    override fun logMessage(message: String) {
        Firebase.crashlytics.log(message)
    }

    fun initialize(context: Context) {
        runCatching {
            // This must run before the Firebase.crashlytics and Firebase.analytics accesses below,
            // which fail on an app that is not yet initialized.
            FirebaseApp.initializeApp(context)

            Firebase.crashlytics.apply {
                // Crash collection is on only when isDebugBuild returns false.
                setCrashlyticsCollectionEnabled(!DimensionUtils.isDebugBuild(context))
                setUserId(config.userId())
                setCustomKeys {
                    key("type", "basic".lowercase())
                    key("store", "google".lowercase())
                    key("league", "cfb".lowercase())
                    key("timezone", DateTimeZone.getDefault().id)
                    key("locale", DimensionUtils.localeTag(context))
                }
            }
            Firebase.analytics.apply {
                setUserId(config.userId())
                setUserProperty("type", "basic".lowercase())
                setUserProperty("store", "google".lowercase())
                setUserProperty("league", "cfb".lowercase())
                setUserProperty("timezone", DateTimeZone.getDefault().id)
                setUserProperty("locale", DimensionUtils.localeTag(context))
            }
        }.onFailure {
            Log.e(FirebaseWrapper::class.java.simpleName, "initialize", it)
        }
    }

    override suspend fun fetchPushToken(): String? = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener {
            runCatching {
                // result throws when the task failed or was cancelled, so onFailure resumes the
                // caller with that exception instead of a token.
                val token = it.result
                Logger.info(this, "fetchPushToken: token received")
                continuation.resume(token)
            }.onFailure { throwable ->
                continuation.resumeWithException(throwable)
            }
        }
        // Cancellation is only logged; the pending token task keeps running.
        continuation.invokeOnCancellation {
            Logger.error(this, it)
        }
    }
}

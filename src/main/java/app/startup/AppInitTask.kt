/*
 * Runs the app's one-time start-up work, reaching every dependency through the
 * AppLifecycleObserver it is given. The steps run strictly in order: refresh time zone and ad
 * data, load favourites, configure Crashlytics and Analytics, send pending alarms, reset filters,
 * set up notification channels on the main thread, and observe connectivity. Only the Firebase
 * block is guarded, so a failure in any other step ends the task and skips every step after it.
 */
package app.startup

import app.logging.log
import app.util.localeName
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.selterex.domain.model.app.analyticsValue
import com.selterex.domain.model.league.analyticsValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.TimeZone

internal class AppInitTask(
  private val app: AppLifecycleObserver,
) {

  /**
   * The scope is used only for the final timing log; the notification setup receives the
   * main-thread scope from withContext instead.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    val startTime = System.currentTimeMillis()

    app.run {
      timeZoneProvider.refresh()
      teamFavorites.load()
      adConfigurationRepository.refresh()
      // The same session id becomes the user id in both Crashlytics and Analytics, so both record
      // one id for this session.
      val debugId = logIdProvider.createSessionId()

      try {
        val firebase = Firebase.crashlytics
        firebase.setCrashlyticsCollectionEnabled(!appInfo.isTablet)
        firebase.setUserId(debugId)
        firebase.setCustomKeys {
          key("league", appInfo.app.analyticsValue)
          key("type", appInfo.appType.analyticsValue)
          key("store", appInfo.store.analyticsValue)
          key("locale", context.localeName())
          key("ads_removed", appConfig.isAdsEnabled())
        }

        // persistent attributes
        val analytics = Firebase.analytics
        analytics.setUserId(debugId)
        analytics.setUserProperty("type", appInfo.appType.analyticsValue)
        analytics.setUserProperty("store", appInfo.store.analyticsValue)
        analytics.setUserProperty("league", appInfo.app.analyticsValue)
        analytics.setUserProperty("timezone", TimeZone.getDefault().id)
        analytics.setUserProperty("locale", context.localeName())
        analytics.setUserProperty("ads_removed", appConfig.isAdsEnabled().toString())

        // every consent type is granted only where the consent form says no consent is required;
        // elsewhere the user's answer on the form stands
        if (UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
          analytics.setConsent(mapOf(
            FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
            FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
            FirebaseAnalytics.ConsentType.AD_USER_DATA to FirebaseAnalytics.ConsentStatus.GRANTED,
            FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to FirebaseAnalytics.ConsentStatus.GRANTED,
          ))
        }

        log.fine("Firebase initialized")
      } catch (e: Throwable) {
        // Any Throwable from the Firebase setup is logged without reporting, and start-up goes on
        // to the alarm step below.
        log.warn("Firebase initialization", e, report = false)
      }

      alarmRepository.sendPending()
      scheduleFilterRepository.resetFilters()

      // main-thread setup
      withContext(Dispatchers.Main) {
        NotificationChannelSetup()(this)
      }

      connectivityObserver.observe()
    }

    // The elapsed time covers every step since startTime: a start at 1000 ms and an end at 1350 ms
    // logs 350 ms. Nothing is logged if an unguarded step threw.
    scope.log.fine("task in ${System.currentTimeMillis() - startTime} ms")
  }
}

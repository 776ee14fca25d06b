package app.scores

import android.content.Context
import app.analytics2.AnalyticsDispatcher
import com.google.android.ump.UserMessagingPlatform
import app.util.createUnsafeLazy

class AppServices(val context: Context, val appConfig: AppConfig, val tracker: AnalyticsDispatcher) {
    /** The consent information of the User Messaging Platform, read on first use. */
    val featureLazy = createUnsafeLazy { UserMessagingPlatform.getConsentInformation(context) }
}

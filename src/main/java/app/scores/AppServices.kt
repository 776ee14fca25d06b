package app.scores

import android.content.Context
import app.analytics2.AnalyticsDispatcher
import app.factory.ServiceFactory
import app.util.createUnsafeLazy

class AppServices(val context: Context, val appConfig: AppConfig, val tracker: AnalyticsDispatcher) {
    /**
     * ServiceFactory gets this during construction, when only the constructor properties above are
     * set.
     */
    val featureLazy = createUnsafeLazy(ServiceFactory(this))
}

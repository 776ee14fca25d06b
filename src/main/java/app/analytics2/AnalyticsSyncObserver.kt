/*
 * Hands ad revenue to the repository and triggers uploads on app lifecycle changes, while ignoring
 * plain events and screen details. Revenue is reported on the background scope without waiting for
 * the result. onStart and onStop each enqueue a WorkManager upload job when the repository reports
 * pending data.
 */
package app.analytics2

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.events.AnalyticsEvent
import app.repository.SelteRexAnalyticsRepository
import com.selterex.app.worker.SelteRexAnalyticsWorker
import com.selterex.domain.model.ads.AdScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnalyticsSyncObserver(
    private val context: Context,
    private val selteRexAnalyticsRepository: SelteRexAnalyticsRepository,
    private val applicationBackgroundScope: CoroutineScope
) : AnalyticsListener, DefaultLifecycleObserver {
    override fun onEvent(event: AnalyticsEvent, details: Map<String, Any?>?) {
        // no-op
    }

    override fun onEventDetails(event: AnalyticsEvent?, details: LinkedHashMap<String, Any?>?) {
        // no-op
    }

    override fun onAdRevenue(
        revenue: Float,
        screen: AdScreen?,
        currency: String,
        adCode: String,
        currencyCode: String?
    ) {
        // Revenue without a currency code is dropped and nothing is reported.
        currencyCode?.let {
            applicationBackgroundScope.launch {
                selteRexAnalyticsRepository.reportAdRevenue(
                    revenue,
                    currency,
                    it,
                    adCode,
                    screen
                )
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (selteRexAnalyticsRepository.hasPending()) {
            scheduleUploadWork()
        }
    }

    fun scheduleUploadWork() {
        // Each call builds a new unnamed one-time request, so every start or stop with pending
        // data adds a separate job.
        val uploadRequest = OneTimeWorkRequest.Builder(SelteRexAnalyticsWorker::class.java).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(uploadRequest)
    }

    override fun onStop(owner: LifecycleOwner) {
        if (selteRexAnalyticsRepository.hasPending()) {
            scheduleUploadWork()
        }
    }
}

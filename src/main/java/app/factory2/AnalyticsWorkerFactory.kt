/*
 * Builds each analytics worker for WorkManager's Hilt worker factory: every create call reads the
 * graph held by the given ServiceFactory and passes its analytics repository, session provider and
 * log-id provider, plus the context and parameters, to the worker.
 */
package app.factory2

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.selterex.app.worker.SelteRexAnalyticsWorker

/** Builds the analytics worker with its app-level dependencies (ServiceFactory id 1). */
class AnalyticsWorkerFactory(private val factory: ServiceFactory) : WorkerAssistedFactory<SelteRexAnalyticsWorker> {
    override fun create(appContext: Context, workerParameters: WorkerParameters): SelteRexAnalyticsWorker {
        val component = factory.component
        return SelteRexAnalyticsWorker(
            component.selteRexAnalyticsRepository.get(),
            component.sessionProvider.get(),
            component.logIdProvider.get(),
            appContext,
            workerParameters,
        )
    }
}

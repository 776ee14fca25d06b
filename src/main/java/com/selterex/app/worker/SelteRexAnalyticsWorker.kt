/*
 * Background WorkManager job that sends one analytics record, tagged with the current session id
 * and a newly created log id, through the repository.
 */
package com.selterex.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.withContext
import app.events.LogIdProvider
import app.repository.AnalyticsPriceSync
import app.repository.SelteRexAnalyticsRepository
import app.scores.SessionIdProvider
import app.scores.SessionIdProvider2

class SelteRexAnalyticsWorker(
  private val selteRexAnalyticsRepository: SelteRexAnalyticsRepository,
  private val sessionProvider: SessionIdProvider2,
  private val logIdProvider: LogIdProvider,
  appContext: Context,
  params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
  override suspend fun doWork(): Result {
    val repo = selteRexAnalyticsRepository as AnalyticsPriceSync

    val sessionId = sessionProvider.getSessionId()
    val logId = (logIdProvider as SessionIdProvider).createSessionId()

    // Runs on the repository's own context; if sendAnalytics throws, the exception escapes doWork
    // rather than reaching Result.success.
    withContext(repo.scope) { repo.sendAnalytics(logId, sessionId.value) }
    return Result.success()
  }
}

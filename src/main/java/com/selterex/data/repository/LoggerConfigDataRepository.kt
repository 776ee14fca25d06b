/*
 * Keeps one LogConfig in memory, which the getters read directly, and copies each change to
 * logConfigDataSource in a coroutine launched on this class's own scope. Memory is updated before
 * the save is launched, so a read right after a save returns the new value.
 */
package com.selterex.data.repository

import com.selterex.domain.model.config.LogConfig
import repository.LogConfigRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import repository.LoggerConfigRepository

internal class LoggerConfigDataRepository(
  private val logConfigDataSource: LogConfigRepository,
) : LoggerConfigRepository, CoroutineScope {
  fun getShowLogsPercent(): Int? = logConfig.showLogsPercent

  override fun saveShowLogsPercent(percent: Int) {
    val current = getShowLogsPercent()
    // A value is written only when it is the first or differs from the stored one; with 40 stored,
    // saving 40 again does nothing.
    if (current == null || percent != current) {
      logConfig = logConfig.copy(showLogsPercent = percent)
      launch { logConfigDataSource.saveLogPercent(percent) }
    }
  }

  override fun getDebugId(): String? = logConfig.debugId

  override fun saveDebugId(debugId: String) {
    logConfig = logConfig.copy(debugId = debugId)
    launch { logConfigDataSource.saveDebugId(debugId) }
  }

  // Loaded synchronously at construction; later changes are persisted in the background.
  private var logConfig: LogConfig = runBlocking { logConfigDataSource.logConfig() }
  /**
   * SupervisorJob stops one failed background save from cancelling this scope and any later saves.
   */
  override val coroutineContext: CoroutineContext =
    SupervisorJob() + Dispatchers.IO + CoroutineName("LoggerConfigDataRepository")
}

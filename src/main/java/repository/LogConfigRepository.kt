package repository

import com.selterex.domain.model.config.LogConfig

/** The stored log settings: the debug id and the percent of sessions that send logs. */
interface LogConfigRepository {
    suspend fun logConfig(): LogConfig

    suspend fun saveDebugId(debugId: String)

    suspend fun saveLogPercent(showLogsPercent: Int)
}

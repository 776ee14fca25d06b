/*
 * Holds an AppConfig in memory, loaded once at construction by blocking on the data source; reads
 * return that copy, and saves replace it at once while the write to the data source runs in a
 * background coroutine.
 */
package com.selterex.data.repository

import com.selterex.data.datasource.AppConfigDataSource
import com.selterex.domain.model.config.AppConfig
import com.selterex.domain.repository.AppConfigRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AppConfigDataRepository(private val appConfigDataSource: AppConfigDataSource) : AppConfigRepository,
    CoroutineScope {
    /**
     * SupervisorJob keeps one failed save from cancelling this scope, so later saves can still
     * launch.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob().plus(Dispatchers.IO).plus(CoroutineName("AppConfigDataRepository"))

    // Loaded synchronously so the config is available as soon as the repository exists
    private var appConfig: AppConfig = runBlocking {
        appConfigDataSource.getAppConfig()
    }

    override fun getAppConfig(): AppConfig {
        return appConfig
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        this.appConfig = appConfig
        // The caller returns before the write finishes, and overlapping saves on IO may complete
        // in any order.
        launch {
            appConfigDataSource.saveAppConfig(appConfig)
        }
    }
}

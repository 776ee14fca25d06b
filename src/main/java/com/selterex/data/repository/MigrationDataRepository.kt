/*
 * Removes cached data stored under three fixed keys, one suspending clearData call after another.
 */
package com.selterex.data.repository

import datasources.AppConfigDataSource
import datasources.CacheDataSource
import repository.MigrationRepository

internal class MigrationDataRepository(
  private val cacheDataSource: CacheDataSource,
  private val appConfigDataSource: AppConfigDataSource,
) : MigrationRepository {
  /**
   * If one clearData call throws, the keys after it are not cleared.
   */
  override suspend fun removeOldData() {
    cacheDataSource.clearData("polls2")
    cacheDataSource.clearData("stats_data")
    cacheDataSource.clearData("standings")
  }
}

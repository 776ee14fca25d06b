/*
 * Runs one-time migrations keyed by id. A null completed set counts as empty, and each id is
 * recorded only after its step returns. If a step throws, its id stays unrecorded, so the step
 * runs again on the next call.
 */
package com.selterex.domain.usecase

import repository.MigrationRepository

class MigrationProvider(
  private val migrationRepository: MigrationRepository,
  private val appConfigProvider: AppConfigProvider,
  private val settingsProvider: SettingsProvider,
) {
  suspend fun migrateOddsSetting() {
    val migrationId = "migration-2022-08-03"
    val completed = appConfigProvider.completedMigrations() ?: emptySet()
    if (migrationId in completed) return
    settingsProvider.migrateOddsSetting()
    appConfigProvider.markMigrationDone(migrationId)
  }

  suspend fun removeOldData() {
    val migrationId = "migration-2022-04-01"
    val completed = appConfigProvider.completedMigrations() ?: emptySet()
    if (migrationId in completed) return
    migrationRepository.removeOldData()
    appConfigProvider.markMigrationDone(migrationId)
  }
}

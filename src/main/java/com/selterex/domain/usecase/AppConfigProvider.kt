package com.selterex.domain.usecase

/** The stored app configuration: purchases, ad and update switches, launch counts, saved team ids. */
interface AppConfigProvider {
    /** True once ads have been removed by a purchase. */
    fun isAdFree(): Boolean

    fun setPurchased(purchased: Boolean)

    fun isInterstitialEnabled(): Boolean

    fun isAppUpdateEnabled(): Boolean

    /** True where the backend has switched the app's push registration off. */
    fun isDisabled(): Boolean

    fun launchCount(): Int

    /** Epoch millis of the first launch. */
    fun installTime(): Long

    fun getTeamIds(): Set<Int>

    fun saveTeamIds(teamIds: Set<Int>)

    /** Ids of the one-time migrations already run; null when none has run. */
    fun completedMigrations(): Set<String>?

    fun markMigrationDone(migrationId: String)
}

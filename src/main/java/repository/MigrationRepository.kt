package repository

/** One-time clean-ups of data that older versions stored. */
interface MigrationRepository {
    /** Removes the cache entries of older versions (polls, stats, standings). */
    suspend fun removeOldData()
}

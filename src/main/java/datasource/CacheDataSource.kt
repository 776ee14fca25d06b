package datasource

/** JSON strings kept by key (the `settings` table). */
interface CacheDataSource {
    /** The stored JSON, or null when absent or blank. */
    suspend fun jsonFor(key: String): String?

    /** Stores the JSON; a null JSON removes the key only when [removeIfNull] is set. */
    suspend fun save(key: String, json: String?, removeIfNull: Boolean)

    suspend fun remove(key: String): Int
}

package app.cache

import java.util.concurrent.ConcurrentHashMap

/** A repository's in-memory cache: the last value stored under each key, for this process only. */
class MigrationBuilder<T : Any> {
    private val values = ConcurrentHashMap<String, T>()

    fun get(key: String): T? = values[key]

    fun put(value: T, key: String) {
        values[key] = value
    }
}

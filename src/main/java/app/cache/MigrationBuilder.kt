package app.cache

import java.util.concurrent.ConcurrentHashMap

/** The repositories' in-memory layer: the last value stored under each key. */
class MigrationBuilder<T : Any> {
    private val values = ConcurrentHashMap<String, T>()

    /** Null when nothing was stored under [key]. */
    fun get(key: String): T? = values[key]

    fun put(value: T, key: String) {
        values[key] = value
    }
}

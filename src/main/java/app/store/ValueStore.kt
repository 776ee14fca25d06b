/*
 * Stores string values by nullable key in a HashMap kept inside a Holder.
 */
package app.store

import app.common.Holder

class ValueStore {

    val holder: Holder = Holder(13).apply { value = HashMap<String?, String>() }

    @Suppress("UNCHECKED_CAST")
    fun put(key: String?, value: String) {

        (holder.value as HashMap<String?, String>)[key] = value
    }
}

package util

/** Adds [value] to the list unless it is null. */
fun <T : Any> MutableList<T>.addIfNotNull(value: T?) {
    if (value != null) add(value)
}

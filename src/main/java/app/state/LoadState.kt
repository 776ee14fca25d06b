package app.state

import android.util.Log
import java.io.IOException

/** The state of a repository's load: a value, or the error that stopped it. */
sealed interface LoadState<out T> {
    data class Success<T>(val value: T) : LoadState<T>

    data class Failure(val error: Throwable) : LoadState<Nothing>
}

/** Logs this error with [message]. */
fun Throwable.trace(message: String) {
    Log.w("LoadState", message, this)
}

/** Whether this error is the network's (no connection, timeout, unknown host). */
fun Throwable.isNetworkError(): Boolean = this is IOException

package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the graph hands to stores, repositories and view models: blocking I/O work. */
object AppDispatchers {
    val IO: CoroutineDispatcher = Dispatchers.IO

    fun dispatcher(): CoroutineDispatcher = IO
}

/** The view models' name for [AppDispatchers.dispatcher]. */
object ScopeProvider {
    fun scope(): CoroutineDispatcher = AppDispatchers.dispatcher()
}

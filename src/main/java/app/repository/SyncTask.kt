/*
 * Kinds 0 and 1 return what SyncQuery yields for selectors 0 and 1. Any other kind runs selector
 * 2, discards its value and returns Unit. The source is read from the owner on every call rather
 * than captured at construction.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Runs one of the owner's source calls on the source's dispatcher, selected by [kind]. */
class SyncTask(
    private val owner: SyncController,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val source = owner.source
                withContext(source.dispatcher, SyncQuery(source, null, 0))
            }
            1 -> {
                val source = owner.source
                withContext(source.dispatcher, SyncQuery(source, null, 1))
            }
            else -> {
                val source = owner.source
                withContext(source.dispatcher, SyncQuery(source, null, 2))
                // Callers of this kind always receive Unit, whatever selector 2 produced.
                Unit
            }
        }
    }
}

package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.withLock

/**
 * Emits [input] or the locally stored value first, then, under the mutex of [cacheLockKey],
 * either refreshes through [fetch] or emits the known value again.
 *
 * @param input               value supplied by the caller; when present it replaces the local lookup
 * @param local               reads the locally stored value
 * @param alreadyHaveBypass   whether a refresh should happen; checked before and after taking the lock
 * @param cacheLockKey        provides the mutex that serializes the refresh
 * @param onValue             called for every value taken from local storage or the refresh
 * @param fetch               performs the refresh
 * @param combine             turns the refreshed data into the emitted value
 * @param record              stores the refreshed value
 */
fun <T, U : Any, C : CachedFetcher> lockedBlock(
    input: T?,
    local: suspend () -> T?,
    alreadyHaveBypass: () -> Boolean,
    cacheLockKey: C,
    onValue: (T) -> Unit,
    fetch: suspend () -> Result<U>,
    combine: (U) -> T?,
    record: suspend (T) -> Unit,
): Flow<Result<T>> = flow {
    var didEmit = false
    if (input != null) {
        emit(Result.success(input))
        didEmit = true
    } else {
        local()?.let {
            onValue(it)
            emit(Result.success(it))
            didEmit = true
        }
    }
    // With no value emitted yet, the lock is always taken, even when no refresh is due.
    if (didEmit && !alreadyHaveBypass()) return@flow
    cacheLockKey.mutex.withLock {
        // Checked again under the lock because the answer may have changed while waiting for the
        // mutex.
        if (alreadyHaveBypass()) {
            // A failure is emitted even when a stored value already went out, and a null from
            // combine emits nothing.
            fetch().fold(
                onSuccess = { data ->
                    combine(data)?.let { value ->
                        onValue(value)
                        record(value)
                        emit(Result.success(value))
                    }
                },
                onFailure = { emit(Result.failure(it)) },
            )
        } else if (input != null) {
            emit(Result.success(input))
        } else {
            // Read again, since whoever held the lock may have just recorded a value.
            local()?.let {
                onValue(it)
                emit(Result.success(it))
            }
        }
    }
}

/*
 * Offers a suspending invoke that takes a coroutine scope and returns without doing anything.
 */
package com.selterex.domain.usecase

import kotlinx.coroutines.CoroutineScope

internal class MigrationInitializationInvoke2 {
    suspend operator fun invoke(migrationScope: CoroutineScope) {
    }
}

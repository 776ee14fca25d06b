/*
 * Shared no-op options builder, used as emitNavigateTo's default so navigation options stay
 * unchanged.
 */
package com.selterex.app.provider

import androidx.navigation.NavOptionsBuilder

internal object EmptyNavBuilder : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) = Unit
}

package com.selterex.app.provider

import androidx.navigation.d0_2

/**
 * No-op builder used as the default by emitNavigateTo.
 */
internal object EmptyNavBuilder : (d0_2) -> Unit {
    override fun invoke(builder: d0_2) = Unit
}

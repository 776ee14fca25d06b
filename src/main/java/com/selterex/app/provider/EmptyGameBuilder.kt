package com.selterex.app.provider

import androidx.navigation.d0_2

/**
 * No-op builder; private, so visible only within this file.
 */
private object EmptyGameBuilder : (d0_2) -> Unit {
    override fun invoke(builder: d0_2) = Unit
}

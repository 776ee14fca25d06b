package com.selterex.app.provider

import androidx.navigation.d0_2

/**
 * No-op builder that leaves navigation options unchanged when applied.
 */
internal object EmptyTeamBuilder : (d0_2) -> Unit {
    override fun invoke(builder: d0_2) = Unit
}

/*
 * No-op navigation options builder that leaves every navigation option at its default.
 */
package com.selterex.app.provider

import androidx.navigation.NavOptionsBuilder

internal object EmptyTeamBuilder : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) = Unit
}

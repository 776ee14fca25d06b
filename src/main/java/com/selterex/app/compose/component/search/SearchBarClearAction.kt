/*
 * Click action that clears the search by passing an empty string to the captured onSearch.
 */
package com.selterex.app.compose.component.search

import kotlin.jvm.internal.Lambda

internal class SearchBarClearAction(val `$onSearch`: (String?) -> Unit) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        `$onSearch`.invoke("")
    }
}

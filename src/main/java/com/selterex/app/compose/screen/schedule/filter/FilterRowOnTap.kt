/*
 * Wraps a tap callback as a no-argument function that simply forwards each call to it.
 */
package com.selterex.app.compose.screen.schedule.filter

private class FilterRowOnTap(private val onTap: () -> Unit) : Function0<Unit> {
    override fun invoke() = onTap()
}

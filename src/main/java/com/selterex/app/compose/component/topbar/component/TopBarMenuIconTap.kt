/*
 * Forwards each call to onMenuTap, giving TopBarMenuIconContent an object it can remember.
 */
package com.selterex.app.compose.component.topbar.component

import kotlin.jvm.internal.Lambda

internal class TopBarMenuIconTap(
    private val onMenuTap: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onMenuTap()
    }
}

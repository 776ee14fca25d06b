/*
 * Runs when a Nimbus ad container is detached: it logs the slot and debug text, logs the destroy
 * call, then cancels the adapter's coroutine scope and destroys the adapter.
 */
package com.selterex.app.compose.component.ad

import com.selterex.app.ads.UniqueAdSlot
import com.selterex.app.ads.adapter.NimbusAdapter
import com.selterex.app.compose.screen.team.logDebug
import com.selterex.app.compose.screen.team.logError
import com.selterex.app.compose.screen.team.logTag
import com.selterex.domain.ext.LogAdInfo
import kotlinx.coroutines.cancel

internal class NimbusAdDetachedCallback(
    private val uniqueAdSlot: UniqueAdSlot,
    private val debugText: String,
    private val adapter: NimbusAdapter,
) : () -> Unit {
    override fun invoke() {
        logDebug(
            tag = LogAdInfo,
            message = { "${uniqueAdSlot.slot} onDetached $debugText" },
            logTag = "NimbusAd",
        )
        logError(
            tag = adapter.logTag,
            message = {
                "NimbusAdapter.destroy()"
            },
        )
        // The scope is cancelled before destroy, and this cancel throws IllegalStateException if
        // the scope holds no Job.
        adapter.scope.cancel()
        adapter.destroy()
    }
}

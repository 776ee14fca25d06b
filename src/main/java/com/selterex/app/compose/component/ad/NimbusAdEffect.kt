/*
 * Supplies a DisposableEffect body that does nothing on entry and calls terminateAdController on
 * the adapter when the effect is disposed.
 */
package com.selterex.app.compose.component.ad

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.selterex.app.ads.adapter.NimbusAdapter

internal class NimbusAdEffect(
    private val adapter: NimbusAdapter,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose { adapter.terminateAdController() }
}

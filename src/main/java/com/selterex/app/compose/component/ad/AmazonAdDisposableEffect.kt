/*
 * Serves as a DisposableEffect body tied to the Amazon adapter.
 */
package com.selterex.app.compose.component.ad

import androidx.activity.compose.c_2
import androidx.compose.runtime.DisposableEffectScope
import com.selterex.app.ads.adapter.AmazonAdapter
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AmazonAdDisposableEffect(
    private val adapter: AmazonAdapter,
) : Lambda<Any>(1), Function1<DisposableEffectScope, Any> {
    /**
     * The scope is unused. The returned value comes from c_2 called with the adapter and the
     * constant 9.
     */
    override fun invoke(scope: DisposableEffectScope): Any {
        return c_2(adapter, 9)
    }
}

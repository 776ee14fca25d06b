/*
 * Gives the Amazon adapter a Context on demand.
 */
package com.selterex.app.compose.component.ad

import android.content.Context
import android.widget.FrameLayout
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class AmazonAdContextProvider(
    private val container: FrameLayout,
) : Lambda<Context>(0), Function0<Context> {
    /**
     * The context is read from the container on each call rather than stored separately.
     */
    override fun invoke(): Context {
        return container.context
    }
}

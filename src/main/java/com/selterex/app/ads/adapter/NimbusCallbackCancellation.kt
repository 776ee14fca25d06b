package com.selterex.app.ads.adapter

import com.valtator.render.b_2
import com.selterex.app.compose.screen.team.adLogger
import com.selterex.app.compose.screen.team.logAt
import com.selterex.domain.model.ads.AdSlot
import kotlin.jvm.internal.Ref

// Destroys the ad controller, if one was created, and logs when the ad request is cancelled.
internal class NimbusCallbackCancellation(
    private val adController: Ref.ObjectRef<b_2>,
    private val adapter: NimbusAdapter,
    private val adSlot: AdSlot,
    private val debugText: String,
) : (Throwable?) -> Unit {

    /**
     * A cancellation that comes before any controller is stored only logs. Once a controller is
     * stored, it is destroyed before the log line is written.
     */
    override fun invoke(cause: Throwable?) {
        adController.element?.b()
        val logger = adapter.adLogger
        logAt(2, "$adSlot: invokeOnCancellation, destroy $debugText", logger, true)
    }
}

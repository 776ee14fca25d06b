package com.selterex.app.ads.adapter

import com.valtator.render.AdController
import kotlin.jvm.internal.Ref

// Destroys the ad controller, if one was created, when the blocking wait is cancelled.
internal class NimbusBlockingAdCallback(
    private val adController: Ref.ObjectRef<AdController>,
) : (Throwable?) -> Unit {

    /**
     * The element stays null until a controller is stored, so an earlier cancellation destroys
     * nothing.
     */
    override fun invoke(cause: Throwable?) {
        adController.element?.destroy()
    }
}

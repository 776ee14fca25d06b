package com.selterex.app.compose.lifecycle

import androidx.compose.animation.core.e0_2
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Lambda

// DisposableEffect body: adds the observer to the owner's lifecycle and returns the effect's result.
private class LifecycleEffectBlock(
    val lifecycleOwner: LifecycleOwner,
    val observer: DefaultLifecycleObserver,
) : Lambda<e0_2>(1), (DisposableEffectScope) -> e0_2 {
    override fun invoke(scope: DisposableEffectScope): e0_2 {
        // Runs each time the effect enters composition. The result gets the same owner and
        // observer that were just registered.
        lifecycleOwner.lifecycle.addObserver(observer)
        return e0_2(10, lifecycleOwner, observer)
    }
}

package com.selterex.app.compose.lifecycle

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Lambda

// DisposableEffect body: adds the observer to the owner's lifecycle; the result removes it again.
internal class LifecycleEffectBlock(
    val lifecycleOwner: LifecycleOwner,
    val observer: DefaultLifecycleObserver,
) : Lambda<DisposableEffectResult>(1), (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Runs each time the effect enters composition. The result removes the same observer from
        // the same owner.
        lifecycleOwner.lifecycle.addObserver(observer)
        return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

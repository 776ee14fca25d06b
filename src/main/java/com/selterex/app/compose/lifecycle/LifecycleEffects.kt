/*
 * Two effects that tie a view model to the lifecycle of the composition's current owner: one
 * registers a DefaultLifecycleObserver, the other passes resume and pause on to a LifecycleAware.
 * Each one opens a restart group and runs its composable body with that group's composer. It then
 * closes the group and, when the runtime returns a scope, sets a content block that can run the
 * effect again with the same observer and flags.
 */
package com.selterex.app.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Adds [observer] to the current lifecycle owner while this is in composition (lowered form). */
fun LifecycleEffect(observer: DefaultLifecycleObserver, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1193465025)
    val body: @Composable () -> Unit = {
        val owner = LocalLifecycleOwner.current
        DisposableEffect(owner, observer, LifecycleEffectBlock(owner, observer))
    }
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    // endRestartGroup returns null when the group needs no restart scope, and in that case no
    // content block is registered.
    c.endRestartGroup()?.updateScope(LifecycleEffectContent(observer, changed))
}

/** Tells [observer] when the current lifecycle owner resumes and pauses (lowered form). */
fun LifecycleResumePauseEffect(observer: LifecycleAware, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(1460719378)
    val body: @Composable () -> Unit = {
        LifecycleResumeEffect(observer, effects = LifecycleResumePauseEffectBlock(observer))
    }
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(LifecycleResumePauseEffectContent(observer, changed))
}

package com.selterex.app.compose.lifecycle

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import kotlin.jvm.internal.Lambda

// LifecycleResumeEffect body: notifies the observer of the resume and returns the pause/dispose result.
internal class LifecycleResumePauseEffectBlock(
    val observer: LifecycleAware,
) : Lambda<LifecyclePauseOrDisposeEffectResult>(1), (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        // The observer hears of the resume first. The result tells the same observer of the
        // matching pause.
        observer.onResume()
        return scope.onPauseOrDispose { observer.onPause() }
    }
}

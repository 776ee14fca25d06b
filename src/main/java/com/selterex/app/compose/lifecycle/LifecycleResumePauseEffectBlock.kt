package com.selterex.app.compose.lifecycle

import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import kotlin.jvm.internal.Lambda

// LifecycleResumeEffect body: notifies the observer of the resume and returns the pause/dispose result.
private class LifecycleResumePauseEffectBlock(
    val observer: LifecycleAware,
) : Lambda<ResumePauseEffectResult>(1), (LifecycleResumePauseEffectScope) -> ResumePauseEffectResult {
    override fun invoke(scope: LifecycleResumePauseEffectScope): ResumePauseEffectResult {
        // The observer hears of the resume first. The result keeps this scope and observer for the
        // matching pause.
        observer.onResume()
        return ResumePauseEffectResult(scope, observer)
    }
}

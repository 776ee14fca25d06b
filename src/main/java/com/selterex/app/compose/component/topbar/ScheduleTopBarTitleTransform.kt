package com.selterex.app.compose.component.topbar

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import kotlin.jvm.internal.Lambda

// Transition used when the schedule title changes
internal object ScheduleTopBarTitleTransform : Lambda<ContentTransform>(1), (AnimatedContentTransitionScope<*>) -> ContentTransform {
    /**
     * Every scope gets the same EnterTransition.None togetherWith ExitTransition.None result,
     * because the scope is never read.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ContentTransform =
        EnterTransition.None togetherWith ExitTransition.None
}

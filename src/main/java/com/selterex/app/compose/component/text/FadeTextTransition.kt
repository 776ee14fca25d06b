package com.selterex.app.compose.component.text

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import kotlin.jvm.internal.Lambda

/**
 * The scope argument is unused. The content itself fades in and out (FadeTextContent), so the
 * transition adds no enter or exit of its own.
 */
internal object FadeTextTransition : Lambda<ContentTransform>(1), (AnimatedContentTransitionScope<String>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<String>): ContentTransform =
        EnterTransition.None togetherWith ExitTransition.None
}

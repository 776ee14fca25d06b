package com.selterex.app.compose.component.text

import androidx.compose.animation.d_2
import androidx.compose.animation.h_2
import androidx.compose.animation.w
import androidx.compose.animation.y_2
import kotlin.jvm.internal.Lambda

/**
 * The scope argument is unused. The result depends only on w.a and y_2.a.
 */
internal object FadeTextTransition : Lambda<Any?>(1), (h_2) -> Any? {
    override fun invoke(scope: h_2): Any? =
        d_2.g(w.a, y_2.a)
}

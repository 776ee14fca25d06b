package com.selterex.app.compose.component.topbar

import androidx.compose.animation.d_2
import androidx.compose.animation.h_2
import androidx.compose.animation.w
import androidx.compose.animation.y_2

import kotlin.jvm.internal.Lambda

import rd.c_2

// Transition used when the schedule title changes
internal object ScheduleTopBarTitleTransform : Lambda<Any?>(1), c_2<h_2, Any?> {
    /**
     * Every scope gets the same d_2.g(w.a, y_2.a) result, because the scope is never read.
     */
    override fun invoke(scope: h_2): Any? = d_2.g(w.a, y_2.a)
}

/*
 * Passes the title text to d_2.b with a modifier aligned inside the box,
 * ScheduleTopBarTitleTransform, the label "ScheduleTopBar" and TopBarLambdas.titleContent, unless
 * the dirty flags route control to P().
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.animation.d_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.k_2
import androidx.compose.ui.text.e_2

import kotlin.jvm.internal.Lambda

import rd.f_2

internal class ScheduleTopBarTitle(
    private val text: e_2,
) : Lambda<id.o_2>(3), f_2<o_2, j_2?, Int, id.o_2> {
    override fun invoke(box: o_2, composer: j_2?, i: Int): id.o_2 {
        // The box is only checked while bits 0xE of i are clear; a set bit keeps i as it is, so i
        // = 6 stays 6, masks to 2 and draws the title.
        val dirty = if ((i and 0xE) == 0) {
            i or if ((composer as n_2).g(box)) 4 else 2
        } else {
            i
        }
        val i2 = dirty and 0x5B
        if (i2 == 18 && (composer as n_2).B()) {
            composer.P()
        } else {
            val modifier = box.a(w0_2.m(w0_2.c(k_2.b, 1.0f)), androidx.compose.ui.a_2.e)
            d_2.b(
                text,
                modifier,
                ScheduleTopBarTitleTransform,
                null,
                "ScheduleTopBar",
                null,
                TopBarLambdas.titleContent,
                composer,
                1597824,
                40,
            )
        }
        return id.o_2.a
    }
}

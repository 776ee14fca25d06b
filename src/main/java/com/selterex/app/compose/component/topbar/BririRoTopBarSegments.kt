/*
 * Draws the stat leaders segmented button inside the given box, aligned and padded, with the
 * state's activeIndex and labels, after folding the box check into the flags.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.k_2

import com.selterex.app.compose.component.segmentedbutton.SegmentedButtons

import state.StatLeadersTopBarState

import kotlin.jvm.internal.Lambda

import rd.f_2

internal class BririRoTopBarSegments(
    private val state: StatLeadersTopBarState,
) : Lambda<id.o_2>(3), f_2<o_2, j_2?, Int, id.o_2> {
    override fun invoke(box: o_2, composer: j_2?, i: Int): id.o_2 {
        // Only when bits 0xE of i are clear is the box checked: g(box) true adds 4, false adds 2,
        // so i = 0 with g true gives dirty = 4.
        val dirty = if ((i and 0xE) == 0) {
            i or if ((composer as n_2).g(box)) 4 else 2
        } else {
            i
        }
        val i2 = dirty and 0x5B
        // dirty = 18 keeps 18 after masking and reaches B(); dirty = 4 masks to 0, so the button
        // is drawn.
        if (i2 == 18 && (composer as n_2).B()) {
            composer.P()
        } else {
            val current = state

            val centered = box.a(k_2.b, androidx.compose.ui.a_2.e)

            val modifier = androidx.compose.foundation.layout.a_2.q(
                androidx.compose.foundation.layout.a_2.m(centered, 0.0f, 1, 1),
                8,
                0.0f,
                2,
            )
            SegmentedButtons.SegmentedButton(
                modifier,
                current.activeIndex,
                current.labels,
                true,
                null,
                composer,
                3072,
                16,
            )
        }
        return id.o_2.a
    }
}

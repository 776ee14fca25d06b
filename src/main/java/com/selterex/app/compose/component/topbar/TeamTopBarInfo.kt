/*
 * Draws a row of up to three team details from TeamTopBarState: an image from iconRes, a team name
 * through TeamNameFormatter.TeamName, and an extra text, each skipped when its value is missing.
 * The row node is set up first, with measurePolicy from t0_2.a and the modifier passed through
 * p_2.l, before any child is drawn. The icon and team parts each sit in a U(key)…t(false) bracket.
 * That t(false) runs even when the part is skipped, so the brackets stay paired.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.animation.n_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.k_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.node.g_2

import com.selterex.app.model.TeamNameFormatter

import uistate.TeamTopBarState

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.i_2

import q7.t_2

internal class TeamTopBarInfo(
    private val state: TeamTopBarState,
) : Lambda<Unit>(3), (n_2, j_2, Int) -> Unit {
    override fun invoke(scope: n_2, composer: j_2, changed: Int) {
        val rowModifier = androidx.compose.foundation.layout.a_2.s(w0_2.m(w0_2.c(k_2.b, 1.0F)), 12.0F, 0.0F, 12.0F, 6.0F, 2)
        val verticalAlignment = androidx.compose.ui.a_2.k
        val currentState = state
        (composer as androidx.compose.runtime.n_2).U(693286680)
        val measurePolicy = t0_2.a(androidx.compose.foundation.layout.j_2.a, verticalAlignment, composer)
        composer.U(-1323940314)
        val compoundKeyHash = composer.P
        val localMap = composer.p()
        val nodeConstructor = g_2.b
        val materializer = p_2.l(rowModifier)
        // Row layout node: create or reuse it, then apply its measure policy and locals
        if (composer.a !is androidx.compose.runtime.d_2) {
            // If composer.a is not a d_2, i_2.y() runs and a NullPointerException ends the call
            // before any node or child is touched.
            i_2.y()
            throw NullPointerException()
        }
        composer.X()
        if (composer.O) {
            composer.o(nodeConstructor)
        } else {
            composer.j0()
        }
        h6.w.i0(composer, measurePolicy, g_2.e)
        h6.w.i0(composer, localMap, g_2.d)
        val setCompositeKeyHash = g_2.f
        // d_2.w is called when O is true or when K() differs from compoundKeyHash; a matching hash
        // on a later pass skips it.
        if (composer.O || composer.K() != compoundKeyHash) {
            unnamed.d_2.w(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
        }
        unnamed.d_2.x(0, materializer, b2_2(composer), composer, 2058660585)
        val iconRes = currentState.iconRes
        composer.U(-778043112)
        // A null iconRes draws no image; otherwise it is converted with toInt() before h6.w.c0
        // receives it.
        if (iconRes != null) {
            val iconResId = iconRes.toInt()
            val iconModifier = w0_2.h(androidx.compose.foundation.layout.a_2.s(k_2.b, 0.0F, 0.0F, 8.0F, 0.0F, 11), 50.0F)
            androidx.compose.foundation.g_2.b(h6.w.c0(iconResId, composer), "", iconModifier, null, null, 0.0F, null, composer, 440, 120)
        }
        composer.t(false)
        composer.U(-778042727)
        val team = currentState.team
        // A null team skips the whole name element, even when teamName holds a value.
        if (team != null) {
            val offsetModifier = androidx.compose.foundation.layout.a_2.m(k_2.b, 0.0F, -2.0F, 1)
            if (!(1.0F > 0.0)) {
                throw IllegalArgumentException(unnamed.d_2.h("invalid weight ", 1.0F, "; must be greater than zero").toString())
            }
            // LayoutWeightElement, with its fill flag true, gives the team name a weighted share
            // of the row's width, layered onto the -2.0F offset modifier.
            val weightedModifier = offsetModifier.g(LayoutWeightElement(kotlin.jvm.internal.a_2.m(1.0F, Float.MAX_VALUE), true))
            val teamName = currentState.teamName
            val textColor = r_2.e
            // textColor r_2.e is the same color that the extra text below is given.
            TeamNameFormatter.TeamName(team, weightedModifier, false, t_2.W(20), t_2.W(15), teamName, false, textColor, 0L, null, composer, 12610560, 836)
        }
        composer.t(false)
        composer.U(1644201036)
        val extraText = currentState.extraText
        // The extra text is drawn only when it is non-null and kotlin.text.i_2.i0 returns false
        // for it; a null value draws nothing, and d_2.A still runs afterwards.
        if (extraText != null && !kotlin.text.i_2.i0(extraText)) {
            androidx.compose.material3.t0_2.b(currentState.extraText, k_2.b, r_2.e, t_2.W(13), null, androidx.compose.ui.text.font.m_2.d, null, 0L, null, androidx.compose.ui.text.style.f_2(6), t_2.W(17), 0, false, 0, 0, null, null, composer, 200112, 6, 129488)
        }
        unnamed.d_2.A(composer, false, false, true, false)
        composer.t(false)
    }
}

/*
 * Draws the label of a plain label row through scope.a, unless the changed bits and B() send it to
 * P instead.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

private class SettingsLabelRow2(
    private val state: SettingsLabelItem,
) : (o_2, Composer, Int) -> Unit {
    override public operator fun invoke(scope: o_2, composer: Composer, intValue: Int) {
        // intValue 4 already has a bit in 0xe, so g(scope) is not consulted. Since 4 and 0x5b is
        // 0, the label is drawn. Only a masked result of 18 together with B() true reaches P.
        if ((((if ((intValue and 0xe) == 0) intValue or (if ((composer as ComposerImpl).g(scope)) 4 else 2) else intValue) and 0x5b) == 18 && (composer as ComposerImpl).B())) {
            (composer as ComposerImpl).P()
        } else {
            LabelText(0, 0, composer, scope.a(a_2.s(Modifier, 12f, 0.0f, 0.0f, 0.0f, 14), androidx.compose.ui.a_2.d), state.label)
        }
    }
}

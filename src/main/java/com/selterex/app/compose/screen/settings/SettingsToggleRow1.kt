/*
 * Draws the inside of a toggle row: the label through LabelText, then a Toggle bound to the item's
 * checked value and change callback. Both are placed through scope.a.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.selterex.app.compose.component.Toggle

private class SettingsToggleRow1(
    private val state: SettingsToggleItem,
) : (o_2, Composer, Int) -> Unit {
    override public operator fun invoke(scope: o_2, composer: Composer, intValue: Int) {
        // intValue 16 with g(scope) false becomes 18, and 18 and 0x5b is 18, so P runs when B() is
        // true. With g true it becomes 20, which masks to 16, so the row is drawn.
        if ((((if ((intValue and 0xe) == 0) intValue or (if ((composer as ComposerImpl).g(scope)) 4 else 2) else intValue) and 0x5b) == 18 && (composer as ComposerImpl).B())) {
            (composer as ComposerImpl).P()
        } else {
            val base = Modifier
            LabelText(0, 0, composer, scope.a(a_2.s(base, 12f, 0.0f, 0.0f, 0.0f, 14), androidx.compose.ui.a_2.d), state.label)
            // The Toggle takes state.checked and state.onCheckedChange directly, so the item alone
            // decides both what the Toggle shows and what a change does.
            Toggle(scope.a(a_2.s(base, 0.0f, 0.0f, 12f, 0.0f, 11), androidx.compose.ui.a_2.f), state.checked, state.onCheckedChange, composer, 0, 0)
        }
    }
}

/*
 * Draws one choice row in a lazy list, pairing SettingsChoiceRow with a SettingsListChoiceClick
 * made from showSelector and the item. The handler is rebuilt only when g flags either input or
 * when K yields Composer.Empty. The row then receives the handler through g_2.h on a bare
 * Modifier.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.foundation.g_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.selterex.app.compose.component.BottomSheetSelectorState

private class SettingsListChoiceContent(
    private val showSelector: (BottomSheetSelectorState) -> Unit,
    private val item: SettingsItem,
) : (LazyItemScope, Composer, Int) -> Unit {
    override public operator fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        // The skip path needs (intValue and 0x51) == 16 and B() true. 16 qualifies, but 17 and 80
        // mask to 17 and 80, so the row is drawn.
        if ((intValue and 0x51) == 16 && (composer as ComposerImpl).B()) {
            (composer as ComposerImpl).P()
        } else {
            val base = Modifier
            val composerImpl = composer as ComposerImpl
            composerImpl.U(578764867)
            // The operator is or, not ||, so g runs on both inputs every time, even when the first
            // call already returned true.
            val invalid = composerImpl.g(showSelector) or composerImpl.g(item)
            val selector = showSelector
            val choiceItem = item
            // Reuses the remembered click handler unless its inputs changed.
            var remembered = composerImpl.K()
            // A new handler is stored through g0 only on this branch; otherwise the object that K
            // returned is reused as is.
            if (invalid || remembered === Composer.Empty) {
                remembered = SettingsListChoiceClick(selector, choiceItem)
                composerImpl.g0(remembered)
            }
            val onClick = (remembered as Function0<Unit>)
            composerImpl.t(false)
            // The cast relies on SettingsLazyListContent pairing this content only with items that
            // passed its SettingsChoiceItem check.
            SettingsChoiceRow(g_2.h(base, onClick), (item as SettingsChoiceItem), composerImpl, 0, 0)
        }
    }
}

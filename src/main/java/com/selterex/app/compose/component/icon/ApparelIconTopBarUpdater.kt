/*
 * Keeps one ApparelIconTopBar call's arguments so the composer can rerun it with the same values.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Recomposition updater for ApparelIconTopBar
internal class ApparelIconTopBarUpdater(
    private val apparelUrl: String,
    private val onApparelTap: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // The incoming Int is unused; changed gets bit 0 set first, so a stored 4 becomes 5.
        ApparelIconTopBar(
            apparelUrl = apparelUrl,
            onApparelTap = onApparelTap,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
    }
}

/*
 * Stores a TeamScreen call's view model, top-bar callback and changed flags so the overload taking
 * a view model can be replayed with just a composer.
 */
package com.selterex.app.compose.screen.team

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

// Restarts TeamScreen when its scope is recomposed.
private class TeamScreenTopBarLambda(
    private val viewModel: TeamViewModel,
    private val onTopBarStateChange: (Any?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags it is handed go unused; bit 0 is set on the stored value instead.
     */
    override fun invoke(composer: Composer, flags: Int) {
        TeamScreen(viewModel, onTopBarStateChange, composer, updateChangedFlags(changed or 1))
    }
}

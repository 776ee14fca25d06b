/*
 * Calls SearchBar again with the state, colour and callback it captured and the original default
 * mask. The stored changed mask has its lowest bit set and goes through updateChangedFlags. The
 * changed argument passed to invoke is unused.
 */
package com.selterex.app.compose.component.search

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal class SearchBarUpdate3(val `$state`: SearchState, val `$backgroundColor`: Color, val `$onSearch`: (String?) -> Unit, val `$$changed`: Int, val `$$default`: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        SearchBar(
            `$state`,
            `$backgroundColor`,
            `$onSearch`,
            composer,
            updateChangedFlags(`$$changed` or 1),
            `$$default`,
        )
    }
}

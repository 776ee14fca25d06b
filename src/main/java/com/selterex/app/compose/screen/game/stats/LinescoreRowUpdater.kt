/*
 * Re-invokes LinescoreRow with the cells, label width and flags captured at construction, sets the
 * lowest flag bit and passes the flags through updateChangedFlags; the Int argument is ignored.
 */
package com.selterex.app.compose.screen.game.stats

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlinx.collections.immutable.ImmutableList

class LinescoreRowUpdater(
    private val items: ImmutableList<LinescoreCell>,
    private val labelWidth: Float,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) =
        LinescoreRow(items, labelWidth, composer, updateChangedFlags(changed or 1))
}

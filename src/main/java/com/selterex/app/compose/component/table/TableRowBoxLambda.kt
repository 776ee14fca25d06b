/*
 * Holds the arguments of one TableRowBox call, so that a later invoke with a composer can repeat
 * that call with the same padding choice and the same box content.
 */
package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import kotlin.jvm.internal.Lambda

// Restarts TableRowBox when its scope is recomposed
internal class TableRowBoxLambda(
    private val tighterPadding: Boolean,
    private val content: Function3<BoxScope, Composer, Int, Unit>,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // The flags captured at construction get their lowest bit set before updateChangedFlags,
        // so stored flags of 6 become 7.
        TableComposables.TableRowBox(tighterPadding, content, `$composer`, updateChangedFlags(changed or 1))
    }
}

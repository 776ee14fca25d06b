/*
 * A two-argument lambda singleton that casts its arguments to a composer and an Int flag set, then
 * either takes the skip branch or emits ComponentContent, always returning Unit.
 */
package com.selterex.app.compose.screen.game

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import com.selterex.app.compose.component.ComponentContent
import id.UnitValue
import kotlin.jvm.internal.Lambda
import rd.BinaryFunction

internal object GameViewModelLambda1 : Lambda<Any?>(2), BinaryFunction {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as Composer
        val changed = (p1 as Number).toInt()
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && (composer as ComposerImpl).B()) {
            composer.P()
        } else {
            ComponentContent(composer, 0)
        }
        return UnitValue.INSTANCE
    }
}

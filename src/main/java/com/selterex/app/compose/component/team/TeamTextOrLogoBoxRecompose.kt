/*
 * Holds the arguments of one TeamTextOrLogoBox call and, when invoked with a composer, calls
 * TeamTextOrLogoBox again with those same stored values.
 */
package com.selterex.app.compose.component.team

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Lambda

/**
 * Each field is set once at construction and read only by invoke, where changed and defaultMask
 * become the last two arguments of TeamTextOrLogoBox.
 */
internal class TeamTextOrLogoBoxRecompose(
    private val modifier: Modifier,
    private val teamName: String,
    private val logoResource: Int?,
    private val logoContentDescription: String?,
    private val logoSize: Float,
    private val fontSize: TextUnit,
    private val fontWeight: FontWeight?,
    private val color: Color,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * The changedFlags argument is never read, so every invocation passes the same flags, whatever
     * value the caller supplies.
     */
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The stored changed value is passed through updateChangedFlags with bit 0 forced on. defaultMask is
        // passed unchanged.
        TeamTextOrLogoBox(
            modifier,
            teamName,
            logoResource,
            logoContentDescription,
            logoSize,
            fontSize,
            fontWeight,
            color,
            composer,
            updateChangedFlags(changed or 1),
            defaultMask
        )
    }
}

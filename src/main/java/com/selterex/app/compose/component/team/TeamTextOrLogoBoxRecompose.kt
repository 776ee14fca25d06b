package com.selterex.app.compose.component.team

import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Lambda

/**
 * Calls TeamTextOrLogoBox again with the arguments captured at construction. The changedFlags
 * given to invoke is ignored.
 */
internal class TeamTextOrLogoBoxRecompose(
    private val modifier: Modifier,
    private val teamName: String,
    private val logoResource: Int?,
    private val logoContentDescription: String?,
    private val logoSize: Float,
    private val fontSize: Long,
    private val fontWeight: FontWeight?,
    private val color: Long,
    private val changed: Int,
    private val defaultMask: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The stored changed value is passed through p_2.x with bit 0 forced on. defaultMask is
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
            p_2.x(changed or 1),
            defaultMask
        )
    }
}

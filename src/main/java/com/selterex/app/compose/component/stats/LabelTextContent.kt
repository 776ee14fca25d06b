/*
 * Calls LabelText again with the values captured at construction: the label, its padding and icon
 * values, style, image, the two extra strings, the order number and the favorite flag. The
 * incoming changed argument is not used. $changed is passed on through p_2.x with its lowest bit
 * set, so 0 becomes 1 and 4 becomes 5.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.runtime.p_2
import androidx.compose.ui.text.c0_2
import kotlin.jvm.internal.Lambda

internal class LabelTextContent(
    private val label: String,
    private val labelOrderNumberPadding: Float,
    private val labelIconSize: Float,
    private val labelIconPadding: Float,
    private val labelStyle: c0_2,
    private val labelImage: LabelImage?,
    private val extraNewLine: String?,
    private val extraInLine: String?,
    private val orderNumber: String?,
    private val favorite: Boolean,
    private val `$changed`: Int,
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        LabelText(
            this.label, this.labelOrderNumberPadding, this.labelIconSize, this.labelIconPadding,
            this.labelStyle, this.labelImage, this.extraNewLine, this.extraInLine,
            this.orderNumber, this.favorite, composer, p_2.x(this.`$changed` or 1)
        )
    }
}

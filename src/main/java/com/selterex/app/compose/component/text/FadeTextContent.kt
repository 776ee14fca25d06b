package com.selterex.app.compose.component.text

import androidx.compose.animation.f_2
import androidx.compose.animation.g_2
import androidx.compose.animation.u
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Lambda

/**
 * Only the text comes from each call. Every style value is fixed when this object is built.
 */
internal class FadeTextContent(
    private val color: Long,
    private val fontSize: Long,
    private val fontWeight: FontWeight?,
    private val textAlign: TextAlign?,
    private val lineHeight: Long,
    private val overflow: Int,
    private val maxLines: Int,
) : Lambda<Unit>(4),
    (f_2, String, Composer, Int) -> Unit {

    override fun invoke(
        scope: f_2,
        text: String,
        composer: Composer,
        changed: Int
    ) {
        // Plain Modifier, so enter and exit are the only modifiers applied to the Text.
        val modifier = Modifier
        val enter = u.d(null, 3)
        val exit = u.e(null, 3)
        // changed shr 3 and 0xe moves the text argument's flag bits from the lambda's second slot
        // into Text's first slot.
        Text(
            text,
            (scope as g_2).a(modifier, enter, exit, "animateEnterExit"),
            color,
            fontSize,
            null,
            fontWeight,
            null,
            0L,
            null,
            textAlign,
            lineHeight,
            overflow,
            false,
            maxLines,
            0,
            null,
            null,
            composer,
            changed shr 3 and 0xe,
            0,
            119248
        )
    }
}

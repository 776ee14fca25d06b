/*
 * Resizes the Nimbus container to a new height times density, rounded up (250 * 1.5 gives 375),
 * then assigns the params back and requests layout.
 */
package com.selterex.app.compose.component.ad

import kotlin.math.ceil

internal class NimbusAdHeightListener(
    private val container: NimbusAdContainer,
    private val density: Float,
) : (Int) -> Unit {
    override fun invoke(height: Int) {
        container.apply {
            val lp = layoutParams
            lp.height =
                ceil(height * density).toInt()
            layoutParams = lp
            requestLayout()
        }
    }
}

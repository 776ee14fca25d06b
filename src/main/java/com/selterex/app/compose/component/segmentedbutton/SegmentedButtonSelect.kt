/*
 * Click handler for one segment: it calls the captured selection callback with that segment's
 * index.
 */
package com.selterex.app.compose.component.segmentedbutton

import kotlin.jvm.internal.Lambda

internal class SegmentedButtonSelect(val `$index`: Int, val `$onItemSelection`: (Int) -> Unit) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        `$onItemSelection`.invoke(`$index`)
    }
}

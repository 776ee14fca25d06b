/*
 * Wraps closeScreen as a Unit-returning lambda; each invoke calls it once and drops its result.
 */
package com.selterex.app.compose.screen.draft.filter

import kotlin.jvm.internal.Lambda

internal class DraftFilterScreenClose1(private val closeScreen: Function0<Any?>) :
    Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        closeScreen.invoke()
    }
}

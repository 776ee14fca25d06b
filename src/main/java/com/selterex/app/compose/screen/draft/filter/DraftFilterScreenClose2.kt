/*
 * Adapts closeScreen to a no-argument Unit lambda that forwards each call and discards whatever it
 * returns.
 */
package com.selterex.app.compose.screen.draft.filter

import kotlin.jvm.internal.Lambda

internal class DraftFilterScreenClose2(private val closeScreen: Function0<Any?>) :
    Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        closeScreen.invoke()
    }
}

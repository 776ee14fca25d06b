/*
 * Wraps a bound call to DraftFilterViewModel.onClear as a no-argument function; a receiver of any
 * other type fails with ClassCastException on invoke.
 */
package com.selterex.app.compose.screen.draft.filter

import app.schedules.filter.DraftFilterViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DraftFilterScreenClearRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?> {
    override fun invoke() {
        (receiver as DraftFilterViewModel).onClear()
    }
}

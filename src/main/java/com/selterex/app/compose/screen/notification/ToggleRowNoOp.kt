/*
 * A single shared instance whose invoke does nothing and returns Unit.
 */
package com.selterex.app.compose.screen.notification

private object ToggleRowNoOp: Function0<Unit> {
    override fun invoke() = Unit
}

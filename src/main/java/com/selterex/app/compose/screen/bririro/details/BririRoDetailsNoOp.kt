package com.selterex.app.compose.screen.bririro.details

// Tap handler that ignores its arguments.
private object BririRoDetailsNoOp : (Int, Int) -> Unit {
    /**
     * As an object, it is one shared instance for every caller.
     */
    override fun invoke(first: Int, second: Int) {}
}

package app.schedule

import f0.d_2

// The card file's composable singleton, moved here from GameCardKt.kt: its lambda
// (app.player.DefaultStateLambda) exists nowhere yet, and nothing reads it.
val defaultState: d_2 = d_2(
    false,
    -143840388,
    app.player.DefaultStateLambda(1),
)

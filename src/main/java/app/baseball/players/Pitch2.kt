package app.baseball.players

import pitching.Pitch

/**
 * Pairs a key with a Pitch; toString prints the wrapper as Pitch(key=..., pitch=...), not Pitch2.
 */
data class Pitch2(
    val key: String,
    val pitch: Pitch
) : QueryContinuation {
    // Printed under the model's short name.
    override fun toString(): String = "Pitch(key=$key, pitch=$pitch)"
}

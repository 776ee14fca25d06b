package app.baseball.players

/**
 * A bare period label, printed as Period, the same prefix Period's generated toString uses.
 */
data class PeriodHeader(
    val key: String,
    val label: String
) : QueryContinuation, Section {
    // Printed under the model's short name.
    override fun toString(): String = "Period(key=$key, label=$label)"
}

package app.legend.state

public data class LegendSection(
    val label: String,
    val items: Ob.b_2<LegendItem>,
) {
    /**
     * Logs print this as Section, not LegendSection.
     */
    override fun toString(): String = "Section(label=$label, items=$items)"
}

package app.legend.state

/**
 * LegendViewModel replaces the whole value on each repository emission.
 */
public data class LegendState(
    val sections: Ob.b_2<LegendSection>,
    val emptyText: String?,
)

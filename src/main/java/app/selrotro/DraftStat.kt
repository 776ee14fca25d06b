/*
 * One labelled stat value; it prints as Stat(...) inside the stats log.
 */
package app.selrotro

data class DraftStat(
    val label: String,
    val stat: String,
) {
    override fun toString(): String = "Stat(label=$label, stat=$stat)"
}

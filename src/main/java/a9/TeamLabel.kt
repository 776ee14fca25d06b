package a9

/**
 * A team's name as the lists show it: the [name], an optional [subtitle] (the other part of the
 * name, e.g. the location) and whether the subtitle comes before the name.
 */
data class TeamLabel(
    val name: String = "",
    val subtitle: String? = null,
    val subtitleFirst: Boolean = false,
) {
    /** The name on one line; with [withSubtitle] the subtitle joins it in its order. */
    fun text(withSubtitle: Boolean): String = when {
        !withSubtitle || subtitle == null -> name
        subtitleFirst -> "$subtitle $name"
        else -> "$name $subtitle"
    }
}

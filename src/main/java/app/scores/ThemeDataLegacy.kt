/*
 * Holds an optional team id and legacy theme color, both defaulting to null.
 */
package app.scores

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ThemeDataLegacy(
    val teamId: Int? = null,
    val themeColor: ThemeColorLegacy? = null
) {
    companion object {
        /**
         * Index 1 lazily supplies the ThemeColorLegacy serializer; index 0 is null.
         */
        val typeSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ThemeColorLegacy.serializer() }
        )
    }
}

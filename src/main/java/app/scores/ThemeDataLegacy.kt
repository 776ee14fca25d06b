package app.scores

import app.factory.ServiceFactory
import app.util.createLazy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ThemeDataLegacy(
    val teamId: Int? = null,
    val themeColor: LegacyThemeColor? = null
) {
    companion object {
        /**
         * Indexed like the serializer's elements; slot 0 is null because teamId needs no lookup.
         */
        val typeSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            createLazy(LazyThreadSafetyMode.PUBLICATION, ServiceFactory(26))
        )
    }
}

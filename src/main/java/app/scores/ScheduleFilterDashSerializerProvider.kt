/*
 * Builds the polymorphic serializer for the ScheduleFilterDash sealed hierarchy and maps each
 * listed subclass to its own serializer. The file-level suppression allows calls to library
 * declarations that are not public, such as ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scores

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

@OptIn(InternalSerializationApi::class)
object ScheduleFilterDashSerializerProvider {
    /**
     * subclasses and subclassSerializers are paired by position, so both arrays must keep the same
     * order and length. The two object settings encode under the names rankings and favorites.
     */
    fun serializer(): KSerializer<ScheduleFilterDash> =
        SealedClassSerializer(
            serialName = "com.selterex.app.provider.ScheduleFilterDash",
            baseClass = ScheduleFilterDash::class,
            subclasses = arrayOf(
                CollegeDivisionSetting::class,
                ConferenceSetting::class,
                DivisionSetting::class,
                PollSetting::class,
                TeamSetting::class,
                TeamFavorites::class,
            ),
            subclassSerializers = arrayOf(
                CollegeDivisionWrapperSerializer,
                ConferenceSerializer,
                DivisionSerializer,
                ObjectSerializer("rankings", PollSetting, arrayOf(DiscriminatorAnnotation("type"))),
                TeamSerializer,
                ObjectSerializer("favorites", TeamFavorites, arrayOf(DiscriminatorAnnotation("type"))),
            ),
            classAnnotations = arrayOf(DiscriminatorAnnotation("_")),
        )
}

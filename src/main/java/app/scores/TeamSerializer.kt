/*
 * Declares a serializable team reference that holds only its numeric id, encoded under the key
 * teamId with serial name team.
 */
package app.scores

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("team")
@JsonClassDiscriminator("type")
data class Team(
    @SerialName("teamId") val teamId: Int,
)

/*
 * Maps TeamInjury to and from a JSON object with "t" for the team id and "p" for the player list,
 * skipping keys it does not know. The team id is required. An explicit null for "t" fails as soon
 * as it is read, and a missing "t" fails only after the whole object has been consumed. The player
 * list may be absent or null. toJson writes both keys in a fixed order.
 */
package com.selterex.domain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.selterex.domain.model.stats.RosterPlayer

public class TeamInjuryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeamInjury>() {
    private val options: JsonReader.Options = JsonReader.Options.of("t", "p")

    private val teamIdAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "teamId")

    private val listOfRosterPlayerAdapter: JsonAdapter<List<RosterPlayer>?> =
        moshi.adapter<List<RosterPlayer>?>(Types.newParameterizedType(List::class.java, RosterPlayer::class.java),
        emptySet(), "players")

    override fun fromJson(reader: JsonReader): TeamInjury? {
        // The Int is held as nullable so that "not seen yet" stays distinct from a real id, such
        // as 0, until endObject.
        var teamId: Int? = null
        var players: List<RosterPlayer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // unexpectedNull reports an explicit JSON null at the reader's current path, using
                // both the Kotlin name and the JSON key. A key that never appears is caught later
                // by missingProperty.
                0 -> teamId = teamIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamId",
                        "t", reader)
                1 -> players = listOfRosterPlayerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here without a "t" key throws, even when "p" was read successfully.
        return TeamInjury(
            teamId = teamId ?: throw Util.missingProperty("teamId", "t", reader),
            players = players,
        )
    }

    override fun toJson(writer: JsonWriter, value: TeamInjury?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        teamIdAdapter.toJson(writer, value.teamId)
        writer.name("p")
        listOfRosterPlayerAdapter.toJson(writer, value.players)
        writer.endObject()
    }

    /**
     * The capacity of 32 is 21 for the prefix, 10 for TeamInjury and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("TeamInjury").append(')')
        }
}

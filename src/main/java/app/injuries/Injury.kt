package app.injuries

/**
 * A single row in the injury list — one player's injury entry.
 *
 * @param playerName Full player name.
 * @param jersey Jersey number, nullable.
 * @param position Position abbreviation, nullable.
 * @param status String resource of the injury status, nullable.
 * @param practice String resource of the practice status, nullable.
 * @param description Free-text description of the injury, nullable.
 * @param headshotUrl Player headshot URL, nullable.
 */
data class Injury(
    val key: String,
    val playerName: String,
    val jersey: String?,
    val position: String?,
    val status: Int?,
    val practice: Int?,
    val description: String?,
    val headshotUrl: String?,
) : InjuryListItem

/*
 * Builds display name strings and headshot URLs for a Player; the Player overload resolves a
 * headshot id and hands URL building to the Team overload.
 */
@file:JvmName("PlayerKt")

package com.selterex.domain.model.player

import com.selterex.domain.model.team.Team

/**
 * First "Ann", last "Lee" gives "A.Lee"; an empty first gives just "Lee".
 */
val Player.firstInitialLast get() = if (first.isNotEmpty()) {
    "${first.substring(0, 1)}.$last"
} else {
    last
}

val Player.fullName get() = "$first $last"

val Player.fullNameBreak get() = "$first\n$last"

val Player.headshotId get() = idHeadshot ?: id

val Player.lastFirst get() = "$last, $first"

fun Player.headshotUrl(team: Team?, type: PlayerPictureType = PlayerPictureType.Regular): String? {
    val headshotId = headshotId
        ?: return null

    // A null team yields null even when a headshot id exists.
    return team?.headshotUrl(headshotId = headshotId, type = type)
}

fun Team.headshotUrl(headshotId: String?, type: PlayerPictureType = PlayerPictureType.Regular): String? {
    headshotId
        ?: return null

    return "https://api.headshots.example/player-pic/${appLeague.id}/$headshotId/$shortName/${type.key}"
}

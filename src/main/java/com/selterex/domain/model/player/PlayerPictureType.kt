/*
 * Picture variants; key becomes the final path segment of headshot URLs.
 */
package com.selterex.domain.model.player

enum class PlayerPictureType(val key: String) {
    Regular("R"),
    PlayerDetailScreen("D"),
}

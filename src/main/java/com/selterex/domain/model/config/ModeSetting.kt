package com.selterex.domain.model.config

/** Day/night appearance the user picked; [key] is the stored and reported value. */
enum class ModeSetting(val key: String) {
    Auto("auto"),
    Day("day"),
    Night("night");

    companion object {
        /** A missing or unknown key follows the system (Auto). */
        fun fromKey(key: String?): ModeSetting = entries.firstOrNull { it.key == key } ?: Auto
    }
}

package com.selterex.domain.model.theme

enum class ThemeColor {
    LightBlue,
    Blue,
    Orange,
    Red,
    Green,
    Brown,
    Pink,
    Purple,
    Teal,
    Gold,
    Black;

    companion object {

        /**
         * A null key, or a key matching no entry exactly, gives null.
         */
        fun fromKey(key: String?): ThemeColor? =
            ThemeColor.entries.firstOrNull { it.key == key }
    }
}

/** The stored name: the entry name in lower case with words joined by "-", e.g. "light-blue". */
val ThemeColor.key: String get() = name.replace(Regex("(?<=[a-z])(?=[A-Z])"), "-").lowercase()

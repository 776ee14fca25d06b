package app.text

/**
 * Turns a setting key into an analytics name: camel case and any character other than a letter or
 * digit become underscores, all lower case ("showLogos" and "show-logos" both give "show_logos").
 */
fun String.formatKey(): String =
    replace(Regex("([a-z0-9])([A-Z])"), "$1_$2")
        .replace(Regex("[^A-Za-z0-9]+"), "_")
        .lowercase()

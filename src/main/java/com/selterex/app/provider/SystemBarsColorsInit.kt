package com.selterex.app.provider

/**
 * Publishes the current system-bar colors.
 */
internal suspend fun SystemBarsColorsProvider.initColors() {
    // Reads the colors once; later changes need another call.
    colorsFlow.value = currentColors()
}

package com.selterex.app.provider

/**
 * Reads `accelerometer_rotation` system setting and emits it on [autoRotateFlow].
 */
internal suspend fun SystemConfiguration.emitAutoRotate() {
    // A missing setting defaults to 0, meaning off; only 1 counts as on.
    val autoRotate = android.provider.Settings.System.getInt(
        context.contentResolver,
        android.provider.Settings.System.ACCELEROMETER_ROTATION,
        0,
    ) == 1

    autoRotateFlow.emit(autoRotate)
}

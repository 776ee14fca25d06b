/*
 * Wraps one composition local of AppThemeColors: current reads it during composition, and provides
 * builds the value that a provider installs. compositionLocalOf falls back to LocalColorsDefault
 * only when no provider sits above the reader.
 */
package com.selterex.app.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

/** The theme colours of the compose components; MainTheme provides them. */
object AppThemeLocal {
    val colors: ProvidableCompositionLocal<AppThemeColors> = compositionLocalOf(defaultFactory = LocalColorsDefault)

    val current: AppThemeColors
        @Composable @ReadOnlyComposable get() = colors.current

    infix fun provides(value: AppThemeColors): ProvidedValue<AppThemeColors> = colors provides value
}

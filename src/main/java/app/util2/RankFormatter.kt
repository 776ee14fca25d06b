/*
 * Holds two display helpers: a Density built from a Context, and a mapping from weather condition
 * to icon. An unknown condition maps to null, so callers can leave the icon out.
 */
package app.util2

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Cyclone
import androidx.compose.material.icons.filled.Dehaze
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.Hail
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.Umbrella
import androidx.compose.material.icons.filled.WbCloudy
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Density
import com.selterex.domain.model.weather.WeatherIcon

object RankFormatter {
    /** The display density and font scale of [context]. */
    fun densityFor(context: Context): Density = Density(context)

    /** The icon of a weather condition; none for an unknown one. */
    fun iconResource(icon: WeatherIcon): ImageVector? = when (icon) {
        WeatherIcon.Cloudy -> Icons.Filled.Cloud
        // Fog and haze share one icon; several groups below likewise merge related conditions.
        WeatherIcon.Fog, WeatherIcon.Hazy -> Icons.Filled.Dehaze
        WeatherIcon.Hail -> Icons.Filled.Hail
        WeatherIcon.Hurricane -> Icons.Filled.Cyclone
        // All three lightning conditions show the thunderstorm icon, with or without rain.
        WeatherIcon.LightningRainy, WeatherIcon.Lightning, WeatherIcon.PartlyLightning -> Icons.Filled.Thunderstorm
        // Night conditions use the moon icon whether the sky is clear or partly cloudy.
        WeatherIcon.NightPartlyCloudy, WeatherIcon.NightClear -> Icons.Filled.NightsStay
        WeatherIcon.PartlyCloudy -> Icons.Filled.WbCloudy
        WeatherIcon.PartlyRainy, WeatherIcon.Rainy -> Icons.Filled.Umbrella
        // Mixed snow and rain show the grain icon; pure snow gets the snowflake below.
        WeatherIcon.PartlySnowyRainy, WeatherIcon.SnowyRainy -> Icons.Filled.Grain
        WeatherIcon.PartlySnowy, WeatherIcon.Snowy -> Icons.Filled.AcUnit
        WeatherIcon.Sunny -> Icons.Filled.WbSunny
        WeatherIcon.Windy -> Icons.Filled.Air
        // Unknown is the only condition without an icon.
        WeatherIcon.Unknown -> null
    }
}

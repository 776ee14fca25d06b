/*
 * Shows a team either as an image or as one line of its name inside a centred box, and resolves
 * each defaulted argument from the bit mask before anything is composed. The body closes over the
 * resolved values. The same resolved values, together with the original changed and defaultMask,
 * go to TeamTextOrLogoBoxRecompose, so a restart redraws with the same choices.
 */
package com.selterex.app.compose.component.team

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A team shown by its logo ([logoResource], [logoSize] dp) when it has one, else by its name (lowered
 * form: composer and flags last). Default bits: 0x1 modifier, 0x4 logoResource, 0x8 description,
 * 0x10 logoSize (24), 0x20 fontSize, 0x40 fontWeight, 0x80 color.
 */
@Suppress("UNCHECKED_CAST")
fun TeamTextOrLogoBox(
    modifier: Modifier?,
    teamName: String,
    logoResource: Int?,
    logoContentDescription: String?,
    logoSize: Float,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    color: Color,
    composer: Composer,
    changed: Int,
    defaultMask: Int,
) {
    // The body runs between this start and the matching endRestartGroup below, so its slots belong
    // to this group.
    val c = composer.startRestartGroup(-1113297480)
    // A set 0x1 bit and a null modifier both fall back to the empty Modifier.
    val m = if (defaultMask and 0x1 != 0 || modifier == null) Modifier else modifier
    // Example: defaultMask 0x14 gives a null logo and size 24, so the name is shown and the size
    // goes unused.
    val logo = if (defaultMask and 0x4 != 0) null else logoResource
    val description = if (defaultMask and 0x8 != 0) null else logoContentDescription
    val size = if (defaultMask and 0x10 != 0) 24f else logoSize
    val textSize = if (defaultMask and 0x20 != 0) TextUnit.Unspecified else fontSize
    val weight = if (defaultMask and 0x40 != 0) null else fontWeight
    // Unspecified colour and font size let Text take them from the surrounding text style.
    val textColor = if (defaultMask and 0x80 != 0) Color.Unspecified else color
    val body: @Composable () -> Unit = {
        Box(m, contentAlignment = Alignment.Center) {
            // A null logo is the only switch; when a logo is present, teamName, fontSize,
            // fontWeight and color have no effect.
            if (logo != null) {
                // A null description leaves the image without an accessibility label.
                Image(painterResource(logo), description, Modifier.size(size.dp))
            } else {
                Text(teamName, color = textColor, fontSize = textSize, fontWeight = weight, maxLines = 1)
            }
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    // The update callback is registered only when endRestartGroup returns a scope.
    c.endRestartGroup()?.updateScope(
        TeamTextOrLogoBoxRecompose(m, teamName, logo, description, size, textSize, weight, textColor, changed, defaultMask)
    )
}

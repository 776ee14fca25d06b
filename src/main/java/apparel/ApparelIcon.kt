package apparel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Checkroom
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import app.ui.theme.LocalAppColors
import team.ui.ApparelState

/**
 * The team's apparel icon; none without a state. The shop link it opens is built from the team's
 * key by a part that is not in the checkout, so the icon does not open one.
 */
@Composable
fun ApparelIcon(state: ApparelState?, modifier: Modifier = Modifier) {
    if (state == null) return
    Icon(Icons.Filled.Checkroom, null, modifier.padding(12.dp), tint = LocalAppColors.current.icons.secondary)
}

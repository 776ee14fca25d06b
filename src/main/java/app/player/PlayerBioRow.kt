package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/** One bio row: the label in a column [labelWidth] dp wide (the widest label's), then the value. */
@Composable
fun PlayerBioRow(item: LabeledValue, labelWidth: Float) {
    val colors = LocalAppColors.current
    Row(Modifier.padding(vertical = 4.dp)) {
        Text(item.label, Modifier.width(labelWidth.dp), color = colors.text.secondary, fontSize = 15.sp)
        Text(item.value, Modifier.padding(start = 16.dp), color = colors.text.primary, fontSize = 15.sp)
    }
}

package app.text

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density

/** The width of [text] laid out in [style], in dp. */
fun measureTextWidth(textMeasurer: TextMeasurer, density: Density, text: String, style: TextStyle): Float =
    with(density) { textMeasurer.measure(text, style).size.width.toDp().value }

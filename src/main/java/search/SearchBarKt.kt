/*
 * Draws a one-line, pill-shaped search field with a search icon on the left and a clear button on
 * the right, and draws nothing when state is null. The field is controlled: it shows state.search,
 * and every edit, including clearing, goes to onSearch. The caller must pass back an updated state
 * for the text to change.
 */
package search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppTheme

@Composable
fun searchBar(
    state: SearchState?,
    backgroundColor: Color = LocalAppTheme.current.topBar.background,
    onSearch: (String) -> Unit,
) {
    if (state == null) return
    // Modifier order matters: the first background fills the whole bar, padding then insets it,
    // and the second background draws the circle-shaped pill only inside the padding.
    // IntrinsicSize.Min height lets both side boxes fill exactly the text field's height.
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .background(LocalAppTheme.current.surface.primary, CircleShape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.fillMaxHeight().width(32.dp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "search",
                modifier = Modifier.padding(horizontal = 2.dp).size(22.dp),
                tint = LocalAppTheme.current.icons.secondary,
            )
        }
        // weight 1f gives the field all the width left between the two 32 dp boxes. The decoration
        // box draws only the raw field, with no placeholder or border.
        BasicTextField(
            value = state.search,
            onValueChange = onSearch,
            modifier = Modifier.padding(vertical = 8.dp).weight(1f),
            textStyle = TextStyle(color = LocalAppTheme.current.text.primary, fontSize = 16.sp),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search,
            ),
            singleLine = true,
            cursorBrush = SolidColor(LocalAppTheme.current.text.primary),
            decorationBox = { innerTextField -> innerTextField() },
        )
        // This box keeps its 32 dp width even when empty, so the field does not resize as the
        // clear button appears or hides.
        Box(
            modifier = Modifier.fillMaxHeight().width(32.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Clear button only while there is search text.
            if (!state.search.isBlank()) {
                // Text made only of spaces counts as blank and also hides the button; a click
                // sends an empty string through onSearch.
                IconButton(
                    onClick = { onSearch("") },
                    modifier = Modifier.size(20.dp),
                ) {
                    Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                }
            }
        }
    }
}

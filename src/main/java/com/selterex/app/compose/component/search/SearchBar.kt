package com.selterex.app.compose.component.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.AppThemeLocal

/** What the search bar shows: the query typed so far (its owner keeps it, from onSearch). */
@Immutable
data class SearchState(val query: String = "")

/**
 * A rounded search field on [backgroundColor]: each edit passes the new query to [onSearch], the
 * clear icon (shown while there is a query) passes "". Lowered form: composer and flags last;
 * default bit 0x2 = backgroundColor (the theme's secondary background).
 */
@Suppress("UNCHECKED_CAST")
fun SearchBar(state: SearchState, backgroundColor: Color, onSearch: (String?) -> Unit, composer: Composer, changed: Int, default: Int) {
    val c = composer.startRestartGroup(-1524178905)
    val body: @Composable () -> Unit = {
        val colors = AppThemeLocal.current
        val background = if (default and 0x2 != 0) colors.appColors.background.secondary else backgroundColor
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)
                .background(background, RoundedCornerShape(20.dp)).padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = state.query,
                onValueChange = onSearch,
                modifier = Modifier.weight(1f).padding(vertical = 10.dp),
                textStyle = TextStyle(color = colors.textColors.primary, fontSize = 16.sp),
                singleLine = true,
                decorationBox = SearchBarInnerTextField(state) as @Composable (@Composable () -> Unit) -> Unit,
            )
            if (state.query.isNotEmpty()) {
                IconButton(onClick = SearchBarClearAction(onSearch), content = ClearIconLambda() as @Composable () -> Unit)
            }
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(SearchBarUpdate1(state, backgroundColor, onSearch, changed, default))
}

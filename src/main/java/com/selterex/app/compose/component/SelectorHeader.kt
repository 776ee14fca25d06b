/*
 * Draws the list's title in 15sp semibold text above a 2dp divider, with every color taken from
 * the current app theme.
 */
package com.selterex.app.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.AppThemeLocal

/** Sticky header of the selector list: the title followed by a divider. */
internal class SelectorHeader(
  private val state: BottomSheetSelectorState
) {
  val content: @Composable LazyItemScope.() -> Unit = {
    Column(Modifier.background(AppThemeLocal.current.system.surface)) {
      Text(
        text = state.title,
        modifier = Modifier.padding(horizontal = 12.dp),
        color = AppThemeLocal.current.onSystem.primary,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
      )
      HorizontalDivider(
        modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
        thickness = 2.dp,
        color = AppThemeLocal.current.divider
      )
    }
  }
}

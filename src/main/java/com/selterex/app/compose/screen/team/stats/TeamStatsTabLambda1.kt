package com.selterex.app.compose.screen.team.stats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selterex.app.compose.component.table.TableSpacer

// Shared item content placed between two rows of a section.
internal object TeamStatsTabLambda1 {
    /**
     * One shared value, so every spacer item reuses this same content.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        TableSpacer()
    }
}

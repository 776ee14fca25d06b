package com.selterex.app.compose.component.icon

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selterex.app.compose.theme.AppThemeLocal
import com.sports.schedules.football.ncaa.R

// ApparelIconBase icon content: the toolbar hat, tinted for the top bar or for regular use
internal class ApparelIconBaseContent(
    private val inTopBar: Boolean,
    private val modifier: Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Flags are masked with 11 (binary 1011). The early return happens only when the result is
        // exactly 2 and the composer is skipping. For example, flags 10 masks to 10, so the icon is
        // drawn.
        if ((flags and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val icon: @Composable () -> Unit = {
            val colors = AppThemeLocal.current.iconColors
            Icon(
                painterResource(R.drawable.toolbar_hat),
                stringResource(R.string.apparel_content_desc),
                modifier,
                if (inTopBar) colors.topBar else colors.apparel,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (icon as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

package com.selterex.app.compose.component.icon

import androidx.compose.material3.s_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.g_2
import androidx.compose.ui.Modifier
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import com.sports.schedules.football.ncaa.R
import h6.w

// ApparelIconBase icon content: the toolbar hat, tinted for the top bar or for regular use
internal class ApparelIconBaseContent(
    private val inTopBar: Boolean,
    private val modifier: Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Flags are masked with 11 (binary 1011). The early return after P() happens only when the
        // result is exactly 2 and B() is true. For example, flags 10 masks to 10, so the icon is
        // drawn.
        if ((flags and 11) == 2 && (composer as ComposerImpl).B()) {
            composer.P()
            return
        }
        val painter = w.c0(R.drawable.toolbar_hat, composer)
        // Both branches wrap the color read in U, each with its own constant, and then t(false).
        // Keep each pair together when editing a branch.
        val tint: Long = if (inTopBar) {
            (composer as ComposerImpl).U(1384157409)
            val c = (composer.m(AppThemeLocal.colors) as AppThemeColors).iconColors.topBar
            composer.t(false)
            c
        } else {
            (composer as ComposerImpl).U(1384157450)
            val c = (composer.m(AppThemeLocal.colors) as AppThemeColors).iconColors.apparel
            composer.t(false)
            c
        }
        val contentDesc = g_2.u(R.string.apparel_content_desc, composer)
        s_2.b(
            painter,
            contentDesc,
            modifier,
            tint,
            composer,
            8,
            0,
        )
    }
}

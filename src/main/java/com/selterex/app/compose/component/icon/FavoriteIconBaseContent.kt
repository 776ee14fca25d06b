package com.selterex.app.compose.component.icon

import androidx.compose.material3.s_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.p0_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.vector.e_2
import androidx.compose.ui.graphics.vector.f0_2
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import com.sports.schedules.football.ncaa.R
import ic.FavoriteState
import m9.b_2

// FavoriteIconBase icon content
// Renders a filled star or a star border, tinted by favorite state and placement
internal class FavoriteIconBaseContent(
    private val state: FavoriteState,
    private val inTopBar: Boolean,
    private val modifier: Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 11) == 2 && (composer as ComposerImpl).B()) {
            composer.P()
            return
        }

        // Favorite: filled star; otherwise the star border vector, built once and cached
        val imageVector = if (state.isFavorite) {
            b_2.s()
        } else {
            // m4.a_2.d is checked first. The vector is built and stored only when it is null, so
            // later non-favorite renders reuse that instance.
            m4.a_2.d ?: run {
                val builder = e_2(
                    name = "Filled.StarBorder",
                    defaultWidth = 24.0f,
                    defaultHeight = 24.0f,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                    autoMirror = false,
                )
                val pathNodes = f0_2.a
                val solidFill = p0_2(r_2.b)
                val path = androidx.appcompat.app.p0_2(7)
                // The outer contour starts and closes at (22, 9.24). Every absolute point stays
                // inside the 24×24 viewport set on the builder.
                path.B(22.0f, 9.24f)
                path.A(-7.19f, -0.62f)
                path.z(12.0f, 2.0f)
                path.z(9.19f, 8.63f)
                path.z(2.0f, 9.24f)
                path.A(5.46f, 4.73f)
                path.z(5.82f, 21.0f)
                path.z(12.0f, 17.27f)
                path.z(18.18f, 21.0f)
                path.A(-1.63f, -7.03f)
                path.z(22.0f, 9.24f)
                path.u()
                // The second contour runs from (12, 15.4) back to (12, 15.4) and lies inside the
                // outer star.
                path.B(12.0f, 15.4f)
                path.A(-3.76f, 2.27f)
                path.A(1.0f, -4.28f)
                path.A(-3.32f, -2.88f)
                path.A(4.38f, -0.38f)
                path.z(12.0f, 6.1f)
                path.A(1.71f, 4.04f)
                path.A(4.38f, 0.38f)
                path.A(-3.32f, 2.88f)
                path.A(1.0f, 4.28f)
                path.z(12.0f, 15.4f)
                path.u()
                // Both contours are added to a single path with the solid fill built from r_2.b.
                e_2.a(builder, path.b as ArrayList<*>, solidFill)
                val built = builder.b()
                // The vector is stored before it is returned, so later non-favorite renders skip
                // the builder.
                m4.a_2.d = built
                built
            }
        }

        // Tint depends on favorite state and on whether the icon sits in the top bar
        val tint: Long = if (state.isFavorite) {
            (composer as ComposerImpl).U(1177954483)
            // There are four tints. A favorite uses topBar or highlight, and a non-favorite uses
            // topBarMuted or muted; inTopBar picks between each pair.
            val c = if (inTopBar) {
                composer.U(1177954522)
                val t = (composer.m(AppThemeLocal.colors) as AppThemeColors).iconColors.topBar
                composer.t(false)
                t
            } else {
                composer.U(1177954563)
                val t = (composer.m(AppThemeLocal.colors) as AppThemeColors).iconColors.highlight
                composer.t(false)
                t
            }
            // This matches the outer U call. The inner branch's t(false) must come before it.
            composer.t(false)
            c
        } else {
            (composer as ComposerImpl).U(1177954602)
            val c = if (inTopBar) {
                composer.U(1177954641)
                val t = (composer.m(AppThemeLocal.colors) as AppThemeColors).iconColors.topBarMuted
                composer.t(false)
                t
            } else {
                composer.U(1177954690)
                val t = (composer.m(AppThemeLocal.colors) as AppThemeColors).iconColors.muted
                composer.t(false)
                t
            }
            composer.t(false)
            c
        }

        // Content description matches the action the tap performs
        val contentDesc = g_2.u(
            if (state.isFavorite) R.string.team_favorite_cd_remove else R.string.team_favorite_cd_add,
            composer,
        )

        // The description names the action a tap performs: remove when already a favorite, add
        // otherwise. Unlike the apparel painter, this draws imageVector via s_2.a.
        s_2.a(
            imageVector,
            contentDesc,
            modifier,
            tint,
            composer,
            0,
            0,
        )
    }
}

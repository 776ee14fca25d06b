package com.selterex.app.compose.component.icon

import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.p_2
import androidx.compose.ui.k_2
import com.selterex.app.compose.theme.AppThemeLocal

// ApparelIconTopBar container content
// Provides the app's ripple theme and calls ApparelIconBase with inTopBar=true
internal class ApparelIconTopBarContent(
    private val apparelUrl: String,
    private val onApparelTap: () -> Unit,
) : Function3<o_2, Composer, Int, Unit> {
    override fun invoke(scope: o_2, composer: Composer, flags: Int) {
        // Mask 81 is binary 1010001. The early return needs the masked value to be exactly 16 and
        // B() to return true.
        if ((flags and 81) == 16 && (composer as ComposerImpl).B()) {
            composer.P()
            return
        }
        // The ripple library's local receives the theme's ripple value
        val rippleLocal = androidx.compose.material.ripple.o_2.a
        val appThemeLocal = AppThemeLocal.rippleTheme
        val rippleTheme = (composer as ComposerImpl).m(appThemeLocal)
        val providedRipple = rippleLocal.b(rippleTheme)

        // The inner lambda repeats the mask-11 check on its own Int. ApparelIconBase always gets
        // inTopBar = true and a fixed changed of 54.
        val content = kotlin.jvm.internal.i_2.q(composer, 1790979571, { c: Composer, f: Int ->
            if ((f and 11) == 2 && (c as ComposerImpl).B()) {
                c.P()
            } else {
                val paddedModifier = w0_2.h(k_2.b, 25)
                ApparelIconBase(
                    modifier = paddedModifier,
                    inTopBar = true,
                    apparelUrl = apparelUrl,
                    onApparelTap = onApparelTap,
                    composer = c,
                    changed = 54,
                )
            }
        })
        // providedRipple must be built before this call, because the content lambda runs inside
        // it.
        p_2.a(providedRipple, content, composer, 56)
    }
}

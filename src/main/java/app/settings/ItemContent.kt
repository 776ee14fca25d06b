/*
 * Maps an integer index to a composable lambda that draws one small fixed piece of UI: a themed
 * divider, a spacer, a progress spinner, a possession icon, or a call to a shared composable. Each
 * lambda takes one untyped argument, casts it to the scope type that case expects, and then
 * ignores it. The argument only has to be of that type, so the caller decides which scope to pass
 * for each index. Colours are read from `AppTheme.localColors` at composition time, so they follow
 * the active theme.
 */
package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope as GlanceLazyItemScope
import androidx.glance.layout.Spacer as GlanceSpacer
import androidx.glance.layout.height
import com.sports.schedules.football.ncaa.R
import app.ui.util.SpacerItem
import injuries.InjuryNoneReported
import theme.AppTheme
import widgets.CollectionsUtil

/**
 * Indices 0 to 28 each have their own case, and any other value, including a negative one, falls
 * to the `else` branch. Several indices draw the same thing: 3, 6, 7, 9, 10, 11, 13, 14, 17, 21
 * and 28 all draw a navigation-bar spacer. For that reason a caller can rely only on the index,
 * not on which indices are distinct.
 */
fun ItemContent(index: Int): @Composable (Any) -> Unit = when (index) {
    0 -> @Composable {
        // This cast only checks the argument's type. If the lambda is invoked with anything that
        // is not a `LazyItemScope`, it throws a ClassCastException, even though the value is never
        // used afterwards.
        it as LazyItemScope
        HorizontalDivider(color = AppTheme.localColors.current.dividerColor)
        Unit
    }

    1 -> @Composable {
        it as LazyItemScope
        HorizontalDivider(color = AppTheme.localColors.current.secondaryDividerColor)
        Unit
    }

    2 -> @Composable {
        it as LazyItemScope
        HorizontalDivider(color = AppTheme.localColors.current.dividerColor)
        Unit
    }

    3 -> @Composable {
        it as LazyItemScope
        // The spacer's size comes from the navigation bar inset, so its height changes with the
        // device's system bar rather than being a fixed dp value.
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    4 -> @Composable {
        it as LazyItemScope
        SpacerItem()
        Unit
    }

    5 -> @Composable {
        it as LazyItemScope
        // At 48.dp thick, the divider becomes a solid band in the section divider colour instead
        // of a hairline.
        HorizontalDivider(thickness = 48.dp, color = AppTheme.localColors.current.section.dividerColor)
        Unit
    }

    6 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    7 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    8 -> @Composable {
        it as LazyItemScope
        HorizontalDivider(color = AppTheme.localColors.current.group.dividerColor)
        Unit
    }

    9 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    10 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    11 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    12 -> @Composable {
        it as LazyItemScope
        SpacerItem()
        Unit
    }

    13 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    14 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    15 -> @Composable {
        // This is the only case that expects a `RowScope`, so `ItemContent(15)` must be invoked
        // from inside a Row. Passing a lazy item scope here would throw.
        it as RowScope
        val modifier = Modifier.size(18.dp)
        // The spinner is 18.dp with a 2.dp stroke, drawn in the primary content colour at 30%
        // alpha. Its track is transparent, so only the moving arc is visible.
        CircularProgressIndicator(
            modifier = modifier,
            color = AppTheme.localColors.current.content.primary.copy(alpha = 0.3f),
            strokeWidth = 2.dp,
            trackColor = Color.Transparent,
            strokeCap = StrokeCap.Butt
        )
        Unit
    }

    16 -> @Composable {
        // The String argument is cast but not otherwise used. The icon and its content description
        // are the same whatever text is passed.
        it as String
        val imageVector: Painter = painterResource(R.drawable.football_possession)
        val tint: Color = AppTheme.localColors.current.content.iconTint
        Icon(
            painter = imageVector,
            contentDescription = "has possession",
            modifier = Modifier.padding(horizontal = 1.dp, vertical = 3.dp),
            tint = tint
        )
        Unit
    }

    17 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    18 -> @Composable {
        it as LazyItemScope
        HorizontalDivider(color = AppTheme.localColors.current.mutedDividerColor)
        Unit
    }

    19 -> @Composable {
        // This case belongs to a Glance app widget list, so it must use Glance's Spacer and
        // GlanceModifier rather than the Compose versions imported above.
        it as GlanceLazyItemScope
        GlanceSpacer(GlanceModifier.height(4.dp))
        Unit
    }

    20 -> @Composable {
        it as LazyItemScope
        InjuryNoneReported()
        Unit
    }

    21 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    22 -> @Composable {
        it as LazyItemScope
        CollectionsUtil(null, true)
        Unit
    }

    23 -> @Composable {
        it as LazyItemScope
        CollectionsUtil(null, true)
        Unit
    }

    24 -> @Composable {
        it as LazyItemScope
        CollectionsUtil(null, true)
        Unit
    }

    25 -> @Composable {
        it as LazyItemScope
        SpacerItem()
        Unit
    }

    26 -> @Composable {
        it as LazyItemScope
        // Indices 26 and 27 both add a fixed 6.dp gap instead of the inset-based spacing used
        // elsewhere.
        Spacer(modifier = Modifier.height(6.dp))
        Unit
    }

    27 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.height(6.dp))
        Unit
    }

    28 -> @Composable {
        it as LazyItemScope
        Spacer(modifier = Modifier.navigationBarsPadding())
        Unit
    }

    else -> @Composable {
        it as LazyItemScope
        // The fallback expects a `LazyItemScope` like most cases. An out-of-range index therefore
        // renders the same content as indices 22 to 24 instead of failing.
        CollectionsUtil(null, true)
        Unit
    }
}

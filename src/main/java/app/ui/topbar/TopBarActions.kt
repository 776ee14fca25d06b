/*
 * Provides the top bar's action pieces. The share, schedule filter, draft filter, menu and back
 * buttons each put a theme-tinted icon inside an IconButton that uses the theme's ripple
 * configuration. Each is wrapped in a fixed-width, full-height slot that centres it. These buttons
 * differ only in icon, description and callback. A vertical divider can sit in the same kind of
 * slot when it is visible.
 */
package app.ui.topbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.theme.LocalAppActionIndication
import app.ui.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R

@Composable
fun ConditionalDivider(visible: Boolean, modifier: Modifier = Modifier) {
    // Returning early emits nothing, so a hidden divider takes no width in the row, unlike an
    // empty slot would.
    if (!visible) return
    ContentColumn {
        // The divider uses its default thickness and color.
        VerticalDivider()
    }
}

@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    imageVector: ImageVector,
    contentDescription: String?
) {
    // This draws an icon, not text. The modifier goes on the Icon itself, and the explicit theme
    // tint is used instead of the IconButton's content color.
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = LocalAppColors.current.icons.tint
    )
}

@Composable
fun ShareButton(onShareTap: () -> Unit) {
    ContentColumn {
        ActionButton(onClick = onShareTap) {
            // A null content description leaves the icon without an accessibility label.
            TitleText(imageVector = Icons.Filled.Share, contentDescription = null)
        }
    }
}

@Composable
fun ScheduleFilterButton(onScheduleFilterTap: () -> Unit) {
    ContentColumn {
        ActionButton(onClick = onScheduleFilterTap) {
            // The label is read from string resources, so it follows the device language.
            TitleText(imageVector = Icons.Filled.DateRange, contentDescription = stringResource(R.string.schedule_filter_title))
        }
    }
}

/** The draft's filter action: opens the draft filter sheet. */
@Composable
fun DraftFilterButton(onDraftFilterTap: () -> Unit) {
    ContentColumn {
        ActionButton(onClick = onDraftFilterTap) {
            TitleText(imageVector = Icons.Filled.FilterList, contentDescription = stringResource(R.string.draft_filter_title))
        }
    }
}

@Composable
fun MenuButton(onMenuTap: () -> Unit) {
    ContentColumn {
        ActionButton(onClick = onMenuTap) {
            TitleText(imageVector = Icons.Filled.Menu, contentDescription = null)
        }
    }
}

@Composable
fun BackButton(onBackTap: () -> Unit) {
    ContentColumn {
        ActionButton(onClick = onBackTap) {
            // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
            TitleText(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}

// modifier and enabled are accepted but not applied to the button.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: @Composable () -> Unit
) {
    // LocalAppActionIndication.current is provided as the ripple configuration around the
    // IconButton, so it applies to the button and its icon.
    CompositionLocalProvider(LocalRippleConfiguration provides LocalAppActionIndication.current) {
        IconButton(onClick = onClick) {
            icon()
        }
    }
}

// Full-height, fixed-width slot that centres a single top bar action.
@Composable
fun ContentColumn(
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(TopBarActionWidth),
        contentAlignment = Alignment.Center
    ) {
        // Content runs in BoxScope, so an action can align itself within the slot.
        content()
    }
}

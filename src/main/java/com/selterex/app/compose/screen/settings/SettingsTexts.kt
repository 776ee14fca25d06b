package com.selterex.app.compose.screen.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.settings.ConfirmDialog
import app.ui.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R

// The settings rows' texts and the clear-notifications question in the lowered form that their
// restart lambdas (LabelText1, ValueText1, ClearNotificationsDialog1/2) call: composer and flags
// are passed in. [default] is the default-argument mask; every argument is always given.

/** A row's label: primary text colour, 17 sp. */
fun LabelText(changed: Int, default: Int, composer: Composer, modifier: Modifier, label: String) {
    val content: @Composable () -> Unit = {
        Text(text = label, modifier = modifier, color = LocalAppColors.current.text.primary, fontSize = 17.sp)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
}

/** A row's current value: secondary text colour, 14 sp. */
fun ValueText(changed: Int, default: Int, composer: Composer, modifier: Modifier, label: String) {
    val content: @Composable () -> Unit = {
        Text(text = label, modifier = modifier, color = LocalAppColors.current.text.secondary, fontSize = 14.sp)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
}

/** Asks whether to clear all notifications while [showClearNotificationsConfirmation] is set. */
fun ClearNotificationsDialog(
    showClearNotificationsConfirmation: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = {
        ConfirmDialog(showClearNotificationsConfirmation, R.string.clear_notifications_confirm, onConfirm, onDismiss)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
}

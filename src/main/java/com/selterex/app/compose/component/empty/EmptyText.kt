package com.selterex.app.compose.component.empty

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.ErrorMessage

// A list's or screen's empty message in the form the restart scopes call it (lowered; default bit
// 0x2 = modifier). The layout is the program's ErrorMessage.

/** The empty message [text]. */
@Suppress("UNCHECKED_CAST")
fun EmptyText(text: String, modifier: Modifier?, composer: Composer?, changed: Int, default: Int) {
    val c = composer!!.startRestartGroup(-1720375064)
    val textModifier = if (default and 0x2 != 0 || modifier == null) Modifier else modifier
    val body: @Composable () -> Unit = { ErrorMessage(text, textModifier) }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(EmptyTextStringScope(text, textModifier, changed, default))
}

/** The empty message from the string resource [resource]. */
@Suppress("UNCHECKED_CAST")
fun EmptyText(resource: Int, modifier: Modifier?, composer: Composer?, changed: Int, default: Int) {
    val c = composer!!.startRestartGroup(-1720375065)
    val textModifier = if (default and 0x2 != 0 || modifier == null) Modifier else modifier
    val body: @Composable () -> Unit = { ErrorMessage(stringResource(resource), textModifier) }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(EmptyTextResourceScope(resource, textModifier, changed, default))
}

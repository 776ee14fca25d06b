package components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors
import app.ui.topbar.ActionButton
import app.ui.topbar.TitleText
import com.sports.schedules.football.ncaa.R

/** The top bar's header pieces in the form the lowered slots call them (composer and flags as they pass them). */
@Suppress("UNCHECKED_CAST")
object Headers {
    /** The header's text ([text]) in the bar's content colour. */
    fun title(changed: Int, composer: Composer, modifier: Modifier?, text: String) {
        val c = composer.startRestartGroup(-1004131650)
        val body: @Composable () -> Unit = {
            Text(text, modifier ?: Modifier, color = LocalAppColors.current.topBar.content, fontSize = 15.sp)
        }
        (body as (Composer, Int) -> Unit).invoke(c, 0)
        c.endRestartGroup()?.updateScope { next, _ -> title(changed or 1, next, modifier, text) }
    }

    /** The arrow that opens the header's drop-down ([onOpen]). */
    fun dropDownToggle(onOpen: () -> Any?, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(1596458713)
        val body: @Composable () -> Unit = {
            ActionButton(onClick = { onOpen() }) {
                TitleText(imageVector = Icons.Filled.ArrowDropDown, contentDescription = stringResource(R.string.stat_leaders_filter_title))
            }
        }
        (body as (Composer, Int) -> Unit).invoke(c, 0)
        c.endRestartGroup()?.updateScope { next, _ -> dropDownToggle(onOpen, next, changed or 1) }
    }
}

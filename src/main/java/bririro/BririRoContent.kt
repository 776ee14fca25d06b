package bririro

import androidx.annotation.StringRes
import app.leaders.ItemList
import com.selterex.domain.model.config.BririRoFilter
import kotlinx.collections.immutable.ImmutableList
import tabs.BaseTab

/** What the stat-leaders screen shows: the sections of one tab, or a message. */
sealed interface BririRoContent

/** A message in place of the list (a string resource id). */
data class BririRoEmpty(@StringRes val message: Int) : BririRoContent

data class BririRoSections(val sections: ImmutableList<BririRoSection>) : BririRoContent

/** One tab (Passing, Rushing, ... or a team stat group) with its rows. */
data class BririRoSection(override val label: String, val content: BririRoSectionContent) : BaseTab

data class BririRoSectionContent(val items: ItemList, val showLogos: Boolean, val showHeadshots: Boolean)

/** The division filter (FBS, FCS, All) of the top bar, offered in college football only, with the one [selected]. */
data class DivisionFilterMenu(val selected: BririRoFilter.Filter)

/** The sections on screen now; none while a message shows. */
fun previousSections(content: BririRoContent): List<BririRoSection> =
    (content as? BririRoSections)?.sections ?: emptyList()

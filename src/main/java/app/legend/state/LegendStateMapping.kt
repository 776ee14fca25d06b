package app.legend.state

import com.selterex.domain.response.LegendKey
import com.selterex.domain.response.LegendsResponse
import kotlinx.collections.immutable.toImmutableList

/**
 * The sections of the legend under [key]. A missing response, map, key or section list gives no
 * sections, shown with the "unavailable" text.
 */
fun LegendsResponse?.toLegendState(key: LegendKey): LegendState {
    val sections = this?.legends?.get(key)?.sections
        ?.map { section ->
            LegendSection(
                label = section.label,
                items = section.values.map { item -> LegendItem(item.label, item.description) }.toImmutableList(),
            )
        }
        .orEmpty()
    return LegendState(
        sections = sections.toImmutableList(),
        emptyText = if (sections.isEmpty()) "Legend is currently unavailable" else null,
    )
}

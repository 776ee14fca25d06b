/*
 * Fills a lazy list with one entry per settings item, in list order, and picks the content object
 * by the item's runtime type. Each content object captures only its item, except the choice
 * content, which also captures showSelector so that a tap can open the selector. Every entry is
 * added through scope.item with a null content type.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.b_2
import com.selterex.app.compose.component.BottomSheetSelectorState

private class SettingsLazyListContent(
    private val items: List<SettingsItem>,
    private val showSelector: (BottomSheetSelectorState) -> Unit,
) : (LazyListScope) -> Unit {
    override public operator fun invoke(scope: LazyListScope) {
        // An empty list adds nothing. An item that matches none of the six types adds no entry,
        // since the when has no else branch.
        for (item in items) {
            // Branches are tested top to bottom, so an item that implements more than one of these
            // types takes the first match.
            when {
                item is SettingsToggleItem -> {
                    // Keys come from item.key. LazyListScope needs keys to be unique across the
                    // list, so two non-divider items that share a key are an error.
                    scope.item(
                        key = item.key,
                        contentType = null,
                        content = b_2(-2112_973_686, SettingsListToggleContent(item), true),
                    )
                }
                item is SettingsLabelItem -> {
                    scope.item(
                        key = item.key,
                        contentType = null,
                        content = b_2(-1841_640_831, SettingsListLabelContent(item), true),
                    )
                }
                item is SettingsConsentItem -> {
                    scope.item(
                        key = item.key,
                        contentType = null,
                        content = b_2(-575_570_046, SettingsListConsentContent(item), true),
                    )
                }
                // This is the only branch that passes showSelector, so only choice rows can open
                // the bottom sheet selector.
                item is SettingsChoiceItem -> {
                    scope.item(
                        key = item.key,
                        contentType = null,
                        content = b_2(690_500_739, SettingsListChoiceContent(showSelector, item), true),
                    )
                }
                item is SettingsVersionItem -> {
                    scope.item(
                        key = item.key,
                        contentType = null,
                        content = b_2(1_956_571_524, SettingsListVersionContent(item), true),
                    )
                }
                // Dividers pass a null key, so any number of them may appear. They use
                // SettingsScreenComposables.dividerItem instead of a per-item content object.
                item is SettingsDividerItem -> {
                    scope.item(
                        key = null,
                        contentType = null,
                        content = SettingsScreenComposables.dividerItem,
                    )
                }
            }
        }
    }
}

/*
 * One pager tab, holding the label shown in the tab row and the feed items for its page.
 */
package app.news

import kotlinx.collections.immutable.PersistentList

import tabs.BaseTab

data class Tab(
    override val label: String,
    val items: PersistentList<FeedItem>,
) : BaseTab

/*
 * The loaded screen state, with one tab per news group in pager order.
 */
package app.news

import kotlinx.collections.immutable.PersistentList

data class News(val tabs: PersistentList<Tab>) : NewsUiState

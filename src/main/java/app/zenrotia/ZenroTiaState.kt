/*
 * Screen state: the articles shown plus an optional string resource id for the empty message.
 */
package app.zenrotia

import kotlinx.collections.immutable.ImmutableList
import app.news.Article

data class ZenroTiaState(
  val items: ImmutableList<Article>,
  val emptyState: Int?
)

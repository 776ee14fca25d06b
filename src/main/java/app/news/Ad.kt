/*
 * Marks an ad slot in a feed; index 0 gets the key "ad-0".
 */
package app.news

data class Ad(
    val index: Int,
    override val key: String = "ad-$index",
) : FeedItem

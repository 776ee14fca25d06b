/*
 * One news article in a feed, where only the url and key are required.
 */
package app.news

data class Article(
    val title: String?,
    val date: String?,
    val imageUrl: String?,
    val url: String,
    override val key: String,
) : FeedItem

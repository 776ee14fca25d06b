package app.repository

import app.news.Article
import app.news.FeedItem
import app.util.ResultKt
import kotlinx.serialization.json.JsonBuilder

/** Shared body for several small single-argument lambdas, selected by [kind]. */
class ResponseMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * Kinds outside 0 to 9 fall to the last branch, where anything that is not an Article, null
     * included, gives "ad".
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> input
        1 -> {
            // Input must be a JsonBuilder or the cast throws.
            val builder = input as JsonBuilder
            builder.e = "_"
            builder.b = false
            builder.a = true
            builder.c = true
            builder.d = true
            Unit
        }
        2 -> "?"
        // Data store corruption handlers start over with fresh data.
        3, 4, 5, 6 -> ResultKt.emptyValue()
        7 -> input
        8 -> Unit
        9 -> (input as FeedItem).key
        else -> if (input is Article) "article" else "ad"
    }
}

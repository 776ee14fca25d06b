package app.news

import androidx.annotation.StringRes

/** What the news screen shows: the tabs ([News]) or one message ([NewsMessage]). */
sealed interface NewsUiState

/** A message in place of the news, by string resource. */
data class NewsMessage(@StringRes val id: Int) : NewsUiState

/** One row of a news list: an article or an ad slot; [key] is unique within a list. */
sealed interface FeedItem {
    val key: String
}

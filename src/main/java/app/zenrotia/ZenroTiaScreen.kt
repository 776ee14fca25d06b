/*
 * Builds the team news screen. ZenroTiaScreen collects the view model's state and makes a tap
 * handler that opens an article together with the team id, then passes both to ZenroTiaContent.
 * The content shows one of three views: an error message when emptyState is set, a scrollable list
 * of article cards when there are items, and a loading indicator otherwise.
 */
package app.zenrotia

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.schedule.LoadingIndicator
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.support.ScrollableList
import lifecycle.ViewModelLifecycleEffect
import locals.LocalNavigator
import app.news.Article
import app.news.ArticleCard
import components.ErrorMessage

@Composable
fun ZenroTiaScreen(
  viewModel: ZenroTiaViewModel = hiltViewModel(),
  onScroll: (Int) -> Unit
) {
  // Forwards the screen's pause/resume to the view model
  ViewModelLifecycleEffect(viewModel)
  val state by viewModel.uiState.collectAsState()
  val navigator = LocalNavigator.current
  // remember keeps one lambda instance until the navigator or the view model changes.
  val onArticleTap: (Article) -> Unit = remember(navigator, viewModel) {
    { article -> navigator.openArticle(article.url, viewModel.teamId) }
  }
  ZenroTiaContent(state, onScroll, onArticleTap)
}

@Composable
fun ZenroTiaContent(
  state: ZenroTiaState,
  onScroll: (Int) -> Unit,
  onArticleTap: (Article) -> Unit
) {
  val emptyState = state.emptyState
  if (emptyState != null) {
    ErrorMessage(stringResource(emptyState))
  } else {
    if (!state.items.isEmpty()) {
      ScrollableList(
        onScroll = onScroll,
        content = {
          items(state.items) { article -> ArticleCard(article, onArticleTap) }
        }
      )
    } else {
      // No items and no emptyState is the starting state, before any load has written a result.
      LoadingIndicator()
    }
  }
}

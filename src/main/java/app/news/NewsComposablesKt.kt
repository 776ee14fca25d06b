/*
 * Draws the news screen from the view model's state. NewsScreen collects the state and the top-bar
 * state with lifecycle awareness, passes the top-bar state up, and shows either an error message
 * or the tabbed feed. DisplayNews gives the pager one page per tab. Each page is a NewsList, which
 * shows articles as tappable cards and ads as banners. A tap travels back up to NewsScreen, which
 * records it with the tracker and then opens the article's url in a custom tab.
 */
package app.news

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.ads.AdBannerContainer
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType
import components.ErrorMessage

import images.BaseImage

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.launch

import locals.LocalCustomTabLauncher

import tabs.BaseTabRow

import theme.LocalAppColors

import topbar.TopBarState

import lifecycle.ViewModelLifecycleEffect

@Composable
fun NewsScreen(
    viewModel: NewsViewModel = hiltViewModel(),
    onTopBarStateChange: (TopBarState) -> Unit,
) {
    ViewModelLifecycleEffect(viewModel)
    // This runs during composition, so the callback fires on every recomposition of NewsScreen
    // with the current value, including its loading flag, and not only when that value changes.
    onTopBarStateChange(viewModel.topBarState.collectAsStateWithLifecycle().value)
    // Before the first load finishes, the view model's state is a NewsMessage, so this branch
    // renders until news arrives.
    when (val news = viewModel.state.collectAsStateWithLifecycle().value) {
        is NewsMessage -> ErrorMessage(
            text = stringResource(id = news.id)
        )

        is News -> {
            // The url is opened from a coroutine in this remembered scope, which is cancelled when
            // NewsScreen leaves composition.
            val scope = rememberCoroutineScope()
            val customTabLauncher = LocalCustomTabLauncher.current
            // On a tap the article's url is tracked first and only then handed to the custom tab
            // launcher.
            DisplayNews(
                news = news,
                onArticleTap = { article ->
                    viewModel.tracker.trackArticleTap(article.url)
                    scope.launch { customTabLauncher.launch(url = article.url) }
                }
            )
        }
    }
}

@Composable
fun DisplayNews(
    news: News,
    onArticleTap: (Article) -> Unit,
) {
    // The page count is read through the lambda, so when a new News with a different number of
    // tabs arrives, the pager follows it while keeping the same remembered state.
    val pagerState = rememberPagerState { news.tabs.size }
    // Page indexes map straight onto news.tabs, so tabs and pages stay in the same order.
    BaseTabRow(
        tabs = news.tabs,
        pagerState = pagerState,
        tabContent = { tab -> Text(text = tab.label) },
        pageContent = { page -> NewsList(modifier = Modifier.fillMaxSize(), items = news.tabs[page].items, onArticleTap = onArticleTap) }
    )
}

@Composable
fun NewsList(
    modifier: Modifier = Modifier,
    items: PersistentList<FeedItem>,
    onArticleTap: (Article) -> Unit,
) {
    LazyColumn(
        modifier = modifier.background(
            color = LocalAppColors.current.background.primary,
            shape = RectangleShape
        )
    ) {
        // Keys come from FeedItem.key: a numeric string from the link's hash for articles, and
        // "ad-N" for ads. LazyColumn needs keys to be unique within the list. Only Article and Ad
        // are drawn, and the ad's key is passed on as its slot.
        items(items = items, key = { it.key }) { item ->
            when (item) {
                is Article -> ArticleCard(article = item, onArticleTap = onArticleTap)
                is Ad -> AdBannerContainer(format = AdType.Banner, adSlot = item.key, placement = AdScreen.News)
            }
        }
    }
}

@Composable
fun ArticleCard(
    article: Article,
    onArticleTap: (Article) -> Unit,
) {
    // The whole row reacts to taps. Because clickable comes before padding, the 12dp and 8dp
    // padding is part of the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onArticleTap(article) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing image url is passed as an empty model. The image keeps its fixed 132dp height
        // in either case.
        BaseImage(
            model = article.imageUrl ?: "",
            modifier = Modifier
                .padding(end = 12.dp)
                .height(132.dp)
                .clip(shape = RoundedCornerShape(10.dp))
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // A null title or date is left out entirely rather than shown as blank text. The date
            // arrives already formatted as a display string.
            if (article.title != null) {
                Text(
                    text = article.title,
                    color = LocalAppColors.current.text.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            if (article.date != null) {
                Text(
                    text = article.date,
                    color = LocalAppColors.current.text.secondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/*
 * Builds the game detail screen with Jetpack Compose. GameScreen collects the view model's game
 * state and shows a loading indicator until that state is non-null. It then passes the top bar
 * state up and hands the game state to GameHeaderActions and GameContent. GameContent stacks the
 * header, an optional football field, a tab row, a horizontal pager of tab pages and a bottom
 * banner. Page changes, scrolls, logo positions and taps go back to the view model or the caller.
 * While enabled, GameHeaderActions composes a share card in its own ComposeView and, once that
 * view is laid out, passes a bitmap of it to the share callback.
 */
package app.game

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.doOnLayout
import androidx.core.view.drawToBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads.AdBannerContainer
import app.ads.LAYOUT_BOTTOM_BANNER
import com.selterex.app.compose.component.field.FootballField
import app.factory2.DeferredProvider6 as MatchupFactory
import app.factory2.DeferredProvider7 as OddsFactory
import app.factory2.DeferredProvider8 as PlaysFactory
import app.factory2.DeferredProvider9 as ScoresFactory
import app.factory2.DeferredProvider10 as StatsFactory
import app.factory2.DeferredProvider11 as LineupFactory
import app.factory2.DeferredProvider12 as InjuriesFactory
import app.factory2.DeferredProvider13 as PenaltiesFactory
import app.factory2.DeferredProvider14 as RecapFactory
import app.gamecells.PlayerRef
import app.schedule.AdStateBar
import app.schedule.LoadingIndicator
import app.scores.GameStateHolder
import app.ui.state.TopBarState
import app.ui.theme.LocalAppColors
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType
import com.selterex.app.model.OffsetDp
import com.selterex.domain.model.game.plays.baseball.BaseballPlay
import com.selterex.domain.model.league.Sport
import lifecycle.KeepScreenOnEffect
import lifecycle.ViewModelLifecycleEffect

@Composable
public fun GameContent(
    gameState: GameState,
    onScroll: (Offset) -> Unit,
    onTeamTap: (Int) -> Unit,
    onGameTap: (String) -> Unit,
    onLegendTap: (Sport) -> Unit,
    onPageChange: (Int) -> Unit,
    onBaseballPlayDetailsTap: (BaseballPlay, String?) -> Unit,
    onPlayerTap: (PlayerRef) -> Unit,
    leftLogoPosition: (OffsetDp) -> Unit,
    gameProvider: () -> GameStateHolder,
    matchupFactory: () -> MatchupFactory,
    oddsFactory: () -> OddsFactory,
    playsFactory: () -> PlaysFactory,
    scoresFactory: () -> ScoresFactory,
    statsFactory: () -> StatsFactory,
    lineupFactory: () -> LineupFactory,
    injuriesFactory: () -> InjuriesFactory,
    penaltiesFactory: () -> PenaltiesFactory,
    recapFactory: () -> RecapFactory,
) {
  // remember has no key, so the connection is built once and keeps the onScroll lambda from the
  // first composition.
  val scrollConnection = remember { GameNestedScrollConnection(onScroll) }
  val tabs = gameState.tabs
  // Start on the tab matching the state's initial tab, or the first one if it is absent.
  val initialIndex =
      tabs.indexOf(gameState.initialTab).takeIf { it >= 0 } ?: 0
  // The initial page is used only when the pager state is first created, so a later change to
  // initialTab does not move the pager.
  val pagerState = rememberPagerState(initialIndex) { gameState.tabs.size }
  // Keyed on currentPage, the effect restarts on every page change and also reports the starting
  // page when it first enters composition.
  LaunchedEffect(pagerState.currentPage) { onPageChange(pagerState.currentPage) }

  // The children run top to bottom in this order: header area, field, tab row, pager and banner.
  Column(
      modifier =
          Modifier.background(LocalAppColors.current.background.primary).fillMaxSize()
  ) {
    // Column returns Unit, so let yields a non-null value whenever lastPlay is set, and the elvis
    // fallback draws the plain header only when lastPlay is null.
    gameState.lastPlay?.let { notice ->
      // With a notice below the header, both scroll together and report scrolling upwards.
      Column(
          modifier = Modifier.nestedScroll(scrollConnection).verticalScroll(rememberScrollState())
      ) {
        GameHeader(
            header = gameState.gameHeaderState,
            onTeamTap = onTeamTap,
            leftLogoPosition = leftLogoPosition,
        )
        // The notice fills the full width at a fixed height of 30 dp under the header.
        GameNotice(modifier = Modifier.fillMaxWidth().height(30.dp), notice = notice)
      }
    }
        ?: GameHeader(
            modifier = Modifier,
            header = gameState.gameHeaderState,
            onTeamTap = onTeamTap,
            leftLogoPosition = leftLogoPosition,
        )
    // A live football game shows its drive on the field under the header.
    gameState.footballFieldState?.let { field ->
      FootballField(Modifier.padding(horizontal = 12.dp, vertical = 4.dp), field, currentComposer, 0)
    }
    // With four or more tabs the row scrolls; with three or fewer it stays fixed.
    PagerTabRow(tabs, pagerState, isScrollable = tabs.size > 3)
    // weight(1f) gives the pager all the height left after the other children, which keeps the
    // banner at the bottom; each page takes its tab from gameState.tabs by index.
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
      GamePage(
          tab = gameState.tabs[page],
          gameState = gameState,
          onScroll = onScroll,
          onPlayerTap = onPlayerTap,
          onGameTap = onGameTap,
          onLegendTap = onLegendTap,
          onBaseballPlayDetailsTap = onBaseballPlayDetailsTap,
          gameProvider = gameProvider,
          matchupFactory = matchupFactory,
          oddsFactory = oddsFactory,
          playsFactory = playsFactory,
          scoresFactory = scoresFactory,
          statsFactory = statsFactory,
          lineupFactory = lineupFactory,
          injuriesFactory = injuriesFactory,
          penaltiesFactory = penaltiesFactory,
          recapFactory = recapFactory,
      )
    }
    // Placed last in the column, the banner sits under the pager.
    AdBannerContainer(format = AdType.Banner, adSlot = LAYOUT_BOTTOM_BANNER, placement = AdScreen.Game)
  }
}

@Composable
public fun GameScreen(
    viewModel: GameDetailViewModel = hiltViewModel(),
    onTopBarStateChange: (TopBarState) -> Unit,
    onTeamTap: (Int) -> Unit,
    onGameTap: (String) -> Unit,
    onPlayerTap: (PlayerRef) -> Unit,
    onBaseballPlayDetailsTap: (BaseballPlay, String?) -> Unit,
    onLegendTap: (Sport) -> Unit,
) {
  // Both effects come before the null check, so they run while the loading indicator is shown too.
  ViewModelLifecycleEffect(viewModel)
  KeepScreenOnEffect(viewModel.appConfig)
  val state = viewModel.gameStateFlow.collectAsState()
  // The return is a non-local return out of the inline run, so nothing below it is composed until
  // the flow emits a non-null state.
  val gameState =
      state.value
          ?: run {
            LoadingIndicator()
            return
          }
  // Tips and refreshing state are collected only after a game state exists, since these lines come
  // after the early return.
  val badges = viewModel.tips.collectAsState().value
  val shouldUpdate = viewModel.refreshingFlow.collectAsState().value
  // Called directly in composition, so the callback fires on every recomposition of this screen.
  onTopBarStateChange(gameState.topBarState)
  // The refreshing flow's current value decides whether the share capture below is composed.
  GameHeaderActions(
      state = gameState,
      enabled = shouldUpdate,
      onShare = { bitmap, context -> viewModel.shareImage(bitmap, context) },
  )
  // Each factory is wrapped in a lambda, so the view model property is read only when the lambda
  // is called.
  GameContent(
      gameState = gameState,
      onScroll = { viewModel.onScroll(it) },
      onTeamTap = onTeamTap,
      onGameTap = onGameTap,
      onLegendTap = onLegendTap,
      onPageChange = { viewModel.onPageChanged(it) },
      onBaseballPlayDetailsTap = onBaseballPlayDetailsTap,
      onPlayerTap = onPlayerTap,
      leftLogoPosition = { viewModel.leftLogoPosition(it) },
      gameProvider = { viewModel.gameProvider },
      matchupFactory = { viewModel.matchupFactory },
      oddsFactory = { viewModel.oddsFactory },
      playsFactory = { viewModel.playsFactory },
      scoresFactory = { viewModel.scoresFactory },
      statsFactory = { viewModel.statsFactory },
      lineupFactory = { viewModel.lineupFactory },
      injuriesFactory = { viewModel.injuriesFactory },
      penaltiesFactory = { viewModel.penaltiesFactory },
      recapFactory = { viewModel.recapFactory },
  )
  // A tap on the tip bar is forwarded to the view model with the tapped tip.
  AdStateBar(tip = badges) { viewModel.onTipTapped(it) }
}

@Composable
public fun GameHeaderActions(
    state: GameState,
    enabled: Boolean,
    onShare: (Bitmap, Context) -> Unit,
) {
  val context = LocalContext.current
  // When enabled turns false, this branch leaves composition, which drops the remembered view and
  // cancels its effect.
  if (enabled) {
    // The game is rendered into a view of its own so that it can be captured as a bitmap.
    val shareContent: @Composable () -> Unit = { GameShareCard(state) }
    val viewContext = LocalContext.current
    // The ComposeView is remembered, so the same view and its content stay in place across
    // recompositions while enabled stays true.
    val composeView = remember { ComposeView(viewContext) }
    // The factory runs only when the AndroidView is first created, so setContent is called once
    // for each view.
    AndroidView(factory = { composeView.apply { setContent(shareContent) } })
    // drawToBitmap needs a laid-out view, which is why the call below waits for doOnLayout.
    val captureBitmap: () -> Bitmap = composeView::drawToBitmap
    // Size is half the screen width in dp, using integer division; for example, 411 gives 205.
    ShareProgress(
        size = LocalConfiguration.current.screenWidthDp / 2,
        color = LocalAppColors.current.background.primary,
    )
    // Runs once each time this branch enters composition and, once the view has been laid out,
    // hands the captured bitmap and the context to onShare.
    LaunchedEffect(Unit) { composeView.doOnLayout { onShare(captureBitmap(), context) } }
  }
}

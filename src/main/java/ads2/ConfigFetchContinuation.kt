package ads2

import kotlinx.coroutines.CoroutineScope

/** Coroutine block that shows the next ad without delay. */
val AdController.showNextAdBlock: suspend CoroutineScope.() -> Unit
  get() = { showNextAd(delayed = false) }

/** Coroutine block that reports whether the ad configuration is still fresh. */
val AdController.freshConfig: suspend CoroutineScope.() -> Boolean
  get() = { adWaterfallConfig.isFresh() }

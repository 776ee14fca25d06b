package app.ads

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.gms.ads.AdView
import com.selterex.app.ScoresApplication
import com.selterex.app.ui.activities.MainActivity
import com.selterex.domain.model.ads.AdSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import app.settings.awaitText
import app.settings.click
import app.settings.clickableWithText
import start.BackendRule
import start.runUntilIdle
import java.time.Duration
import start.goOnline
import start.launcherIntent

/** Ads from the start: the stand-in's configuration ("a" of the app update) drives the slots. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AdSlotStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/$path")).setPackage(app.packageName)

    /** The first slot on screen that AdMob's test unit filled (the stand-in's grey "Test ad"). */
    private fun adMobFill(path: String): WaterfallBannerProvider.WaterfallSlot {
        // The slots take the waterfalls in force when they open: wait for the app update's configuration.
        val configuration = (app as ScoresApplication).appComponent.component.adConfigRepository.get()
        repeat(30) { if (configuration.loadConfig().waterfalls == null) runUntilIdle(Duration.ofSeconds(1)) }
        val main = Robolectric.buildActivity(MainActivity::class.java, link(path)).setup().get()
        repeat(30) {
            runUntilIdle(Duration.ofSeconds(1))
            views(main.window.decorView).filterIsInstance<WaterfallBannerProvider.WaterfallSlot>()
                .firstOrNull { it.adSlot == AdSlot.AdMobBanner && (it.getChildAt(0) as? AdView)?.responseInfo != null }?.let { return it }
        }
        error("no slot filled by AdMob on $path")
    }

    @Test
    fun gameBannerFallsThroughNimbusAndAmazonToTheAdMobFill() {
        // Banner waterfall nb, az, am, bf: Nimbus has no renderer, the Amazon stand-in no bid, AdMob's test unit fills.
        val filled = adMobFill("game/880001")
        assertEquals(listOf("Test ad"), views(filled).filterIsInstance<android.widget.TextView>().map { it.text.toString() })
    }

    @Test
    fun newsPlacesItsInlineAdForTheUnpaidUser() {
        // The news list holds no other slot: this one is there because the app is unpaid (AppViewModel.isAdsEnabled() false).
        assertNotNull(adMobFill("news"))
    }

    @Test
    fun offlineTheBannerFallsThroughToTheBackfillWebAd() {
        // No active network: AdMob answers with a network error, the last entry (bf) loads the web ad page.
        val connectivity = checkNotNull(app.getSystemService(ConnectivityManager::class.java))
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = Robolectric.buildActivity(MainActivity::class.java, link("game/880001")).setup().get()
        var page: String? = null
        repeat(30) {
            runUntilIdle(Duration.ofSeconds(1))
            page = views(main.window.decorView).filterIsInstance<WaterfallBannerProvider.WaterfallSlot>()
                .filter { it.adSlot == AdSlot.BackFillBanner }
                .flatMap { views(it) }.filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl }
            if (page != null) return@repeat
        }
        assertTrue("$page", page.orEmpty().contains("/ad/app/"))
    }

    @Test
    fun closingAGameRunsTheInterstitialRule() {
        // The device is online: the rule asks the active network for internet capability.
        goOnline()
        val launcher = launcherIntent()
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        awaitText(main) { "Harvest Bowl" in it }
        click(clickableWithText(main.window.decorView, "Harvest Bowl"))
        runUntilIdle(Duration.ofSeconds(5))
        main.onBackPressedDispatcher.onBackPressed()
        // The rule waits 3 s, then the interstitial waterfall azi, ami: the Amazon stand-in has no bid, AdMob's test unit fills and shows.
        runUntilIdle(Duration.ofSeconds(10))
        val configuration = (app as ScoresApplication).appComponent.component.favoritesRepository.get()
        assertNotNull(configuration.getLastInterstitialTimestamp())
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}

package app.ads

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.selterex.app.ScoresApplication
import com.selterex.app.ui.activities.MainActivity
import com.selterex.domain.model.ads.AdSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule
import start.runUntilIdle
import java.time.Duration

/** Ads (issue 11) from the start: the stand-in's configuration ("a" of the app update) drives the slots. */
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
    private val gameLink get() = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001")).setPackage(app.packageName)

    @Test
    fun gameBannerFallsThroughNimbusAndAmazonToTheAdMobFill() {
        val main = Robolectric.buildActivity(MainActivity::class.java, gameLink).setup().get()
        // Banner waterfall nb, az, am, bf: Nimbus has no renderer, the Amazon stand-in no bid, AdMob's test unit fills.
        var slot: WaterfallBannerProvider.WaterfallSlot? = null
        repeat(30) {
            runUntilIdle(Duration.ofSeconds(1))
            slot = views(main.window.decorView).filterIsInstance<WaterfallBannerProvider.WaterfallSlot>().firstOrNull { it.adSlot == AdSlot.AdMobBanner }
            if (slot != null) return@repeat
        }
        val filled = checkNotNull(slot) { "no slot filled by AdMob" }
        assertNotNull((filled.getChildAt(0) as AdView).responseInfo)
        assertEquals(listOf("Test ad"), views(filled).filterIsInstance<android.widget.TextView>().map { it.text.toString() })
    }

    @Test
    fun closingAGameRunsTheInterstitialRule() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, gameLink).setup()
        runUntilIdle(Duration.ofSeconds(10))
        controller.get().onBackPressedDispatcher.onBackPressed()
        // The rule waits 3 s, then the interstitial waterfall azi, ami: the Amazon stand-in has no bid, AdMob's test unit fills and shows.
        runUntilIdle(Duration.ofSeconds(10))
        val configuration = (app as ScoresApplication).appComponent.component.favoritesRepository.get()
        assertNotNull(configuration.getLastInterstitialTimestamp())
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}

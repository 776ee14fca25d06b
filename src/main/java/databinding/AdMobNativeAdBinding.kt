package databinding

import android.view.View
import com.google.android.gms.ads.nativead.MediaView
import com.sports.schedules.football.ncaa.R

/** The views of layout view_ad_native_admob, by id (the binding the build would generate for it). */
class AdMobNativeAdBinding private constructor(
    val root: View,
    val adMobMediaView: MediaView,
) {
    companion object {
        /** Binds an inflated view_ad_native_admob layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): AdMobNativeAdBinding =
            AdMobNativeAdBinding(view, view.requireViewById(R.id.adMobMediaView))
    }
}

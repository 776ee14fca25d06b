package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.sports.schedules.football.ncaa.R

/** The views of layout native_ad, by id (the binding the build would generate for it). */
class NativeAdBinding private constructor(
    val root: NativeAdView,
    val nativeAdView: NativeAdView,
    val media: MediaView,
    val icon: ImageView,
    val headline: TextView,
    val body: TextView,
    val callToAction: Button,
) {
    companion object {
        /** Binds an inflated native_ad layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): NativeAdBinding {
            val root = view as NativeAdView
            return NativeAdBinding(
                root,
                root,
                root.requireViewById<MediaView>(R.id.media),
                root.requireViewById<ImageView>(R.id.icon),
                root.requireViewById<TextView>(R.id.headline),
                root.requireViewById<TextView>(R.id.body),
                root.requireViewById<Button>(R.id.call_to_action),
            )
        }
    }
}

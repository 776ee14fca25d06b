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
        /** Binds an inflated native_ad layout; [view] is its root. A missing view throws, as a generated binding does. */
        @JvmStatic
        fun bind(view: View): NativeAdBinding {
            val root = view as NativeAdView
            return NativeAdBinding(
                root,
                root,
                checkNotNull(root.findViewById<MediaView>(R.id.media)),
                checkNotNull(root.findViewById<ImageView>(R.id.icon)),
                checkNotNull(root.findViewById<TextView>(R.id.headline)),
                checkNotNull(root.findViewById<TextView>(R.id.body)),
                checkNotNull(root.findViewById<Button>(R.id.call_to_action)),
            )
        }
    }
}

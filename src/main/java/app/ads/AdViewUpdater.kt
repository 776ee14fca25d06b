/*
 * Serves two unrelated callbacks chosen by kind, casting the constructor values to the types each
 * branch needs. Kind 0 points the container's WebView at the builder's URL once per slot id and
 * reports a LoadedAdEvent. Any other kind sets holder, then gives controller.a the entry plus the
 * tracked entries added since the previous call, and moves indexRef past them.
 */
package app.ads

import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import app.ads3.AdUrlBuilder
import app.superfan.SuperfanHelpers
import ads2.AdEvent
import ads2.LoadedAdEvent
import ads2.UniqueAdSlot
import kotlin.jvm.internal.Ref
import java.util.ArrayList

class AdViewUpdater(
    val target: Any?,
    val source: Any?,
    val slot: Any?,
    val label: Any?,
    val extras: Any?,
    val kind: Int,
) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val storedKey = target as MutableState<String?>
                val uniqueSlot = source as UniqueAdSlot
                val builder = slot as AdUrlBuilder
                val tag = label as String
                val logEvent = extras as (AdEvent) -> Unit
                val container = p1 as FrameLayout
                // Reload the web ad only when the slot id changed.
                if (storedKey.value != uniqueSlot.id) {
                    // Stored even when the first child is not a WebView, so such a container is
                    // not retried for this id; a WebAdFactory frame whose WebView failed has no
                    // child, and getChildAt returns null.
                    storedKey.value = uniqueSlot.id
                    val url = builder.uri
                    val child = container.getChildAt(0)
                    val webView = child as? WebView
                    if (webView != null) {
                        webView.loadUrl(url.toString())
                        logEvent(LoadedAdEvent)
                        SuperfanHelpers.logDebug(SuperfanHelpers.loggerFor(builder), "$tag loaded $url")
                    }
                }
            }
            else -> {
                val holder = target as Ref.BooleanRef
                val tracking = source as ArrayList<Any?>
                val indexRef = slot as Ref.IntRef
                val controller = label as E3.h_2
                val args = extras as Bundle?
                val entry = p1 as B3.k_2
                holder.element = true
                val idx = tracking.indexOf(entry)
                // Hand over the entries added since the previous call, up to and including this one.
                val relevant = if (idx != -1) {
                    // Example: with indexRef at 2 and the entry at index 4, entries 2 to 4 are
                    // passed and indexRef becomes 5. The entry must not lie before indexRef, or
                    // subList throws; the slice is a view of tracking.
                    val from = indexRef.element
                    val to = idx + 1
                    indexRef.element = to
                    tracking.subList(from, to)
                } else {
                    // An entry not found in tracking gives an empty slice and leaves indexRef
                    // unchanged.
                    emptyList<Any?>()
                }
                controller.a(entry.b, args, entry, relevant)
            }
        }
    }
}

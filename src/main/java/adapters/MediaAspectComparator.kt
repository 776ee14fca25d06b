/*
 * Orders companions so those closest to the target size and aspect ratio sort first.
 */
package adapters

import java.util.Comparator
import kotlin.math.abs

class MediaAspectComparator(
    val targetAspect: Float,
    val targetWidth: Int,
    val targetHeight: Int,
) : Comparator<EventGroup> {
    /**
     * For a 320x50 target, a 300x50 companion scores 20/320 plus |6.0 - 6.4|, about 0.46, and
     * sorts after an exact 320x50 at 0.
     */
    override fun compare(a: EventGroup, b: EventGroup): Int {
        val aAspect = a.width.toFloat() / a.height
        val bAspect = b.width.toFloat() / b.height

        // Aspect-ratio difference plus size difference; lower scores sort first
        val aAspectScore = a.sizeScore(targetWidth, targetHeight) + abs(aAspect - targetAspect)
        val bAspectScore = b.sizeScore(targetWidth, targetHeight) + abs(bAspect - targetAspect)

        return compareValues(aAspectScore, bAspectScore)
    }
}

/*
 * Claims every single tap-up by returning true, marking it consumed.
 */
package adapters

import android.view.GestureDetector
import android.view.MotionEvent

object TapConsumingGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean = true
}
